package com.brivivel.android.app.adapters.sections.action;

/**
 * Hooks an action, such as a click, to each bound row.
 */
public interface ItemActionListener<H, T> {

    void addAction(H holder, T item);
}
