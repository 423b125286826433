package com.brivivel.android.app.adapters.sections.action;

import java.util.Arrays;
import java.util.List;

/**
 * Several actions on the adapter's one action slot: each bound row is handed to every listener,
 * in the given order.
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
