/*
 * Callback handed the item whose list row was clicked.
 */
package com.brivivel.android.app.adapters.base;

public interface OnItemClickListener<T> {

    void onItemClick(T item);
}
