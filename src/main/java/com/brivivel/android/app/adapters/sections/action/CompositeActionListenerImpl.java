package com.brivivel.android.app.adapters.sections.action;

import java.util.Arrays;
import java.util.List;

/**
 * Hands each bound row to several action listeners in turn, so that one adapter slot carries them
 * all.
 */
public class CompositeActionListenerImpl<H, T> implements ItemActionListener<H, T> {

    private final List<ItemActionListener<H, T>> listeners;

    @SafeVarargs
    public CompositeActionListenerImpl(ItemActionListener<H, T>... listeners) {
        this.listeners = Arrays.asList(listeners);
    }

    @Override
    public void addAction(H holder, T item) {
        for (ItemActionListener<H, T> listener : listeners) {
            listener.addAction(holder, item);
        }
    }
}
