/*
 * Shows a mixed list of cards in a RecyclerView, each entry pairing an explicit view type with an
 * arbitrary object. Each delegate is registered under its own type, and getItemViewType returns
 * the stored type, so AdapterDelegatesManager picks the matching delegate to create and bind each
 * row. Click delegates are routed to the card delegate registered for their type and are ignored
 * when none exists. addItem and clearItems do not notify the RecyclerView, so the caller must
 * trigger a refresh afterwards.
 */
package com.brivivel.android.app.adapters.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.adapters.delegates.AbstractCardDelegate;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;

import java.util.ArrayList;
import java.util.List;

public class BaseCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One row: the view type that selects the delegate and the object that delegate binds.
     */
    public static class CardItem {
        public final int viewType;
        public final Object item;

        public CardItem(int viewType, Object item) {
            this.viewType = viewType;
            this.item = item;
        }
    }

    private final AdapterDelegatesManager<Object> delegatesManager = new AdapterDelegatesManager<>();

    private final List<CardItem> items = new ArrayList<>();

    public void addDelegate(AbstractCardDelegate delegate) {
        // With replacement disallowed, registering a second delegate for the same type throws
        // instead of replacing the first.
        this.delegatesManager.addDelegate(delegate.getType(), false, delegate);
    }

    public void addItem(int viewType, Object item) {
        items.add(new CardItem(viewType, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the entry, so an item added under a type with no registered delegate
        // fails when its holder is created.
        return items.get(position).viewType;
    }

    public void clearItems() {
        items.clear();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardItem item = items.get(position);
        // Without payloads the delegate does a full bind, the same as an empty payload
        // list.
        delegatesManager.onBindViewHolder(item.item, position, holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.delegatesManager.onCreateViewHolder(parent, viewType);
    }

    public void registerClickDelegate(AbstractCardDelegate.ClickDelegate delegate) {
        // The manager returns null for an unregistered type; the cast assumes every registered
        // delegate is an AbstractCardDelegate, which addDelegate ensures.
        AbstractCardDelegate abstractCardDelegate = (AbstractCardDelegate) delegatesManager.getDelegateForViewType(delegate.type());
        if (abstractCardDelegate != null) {
            abstractCardDelegate.registerClickListener(delegate);
        }
    }

    public void removeClickDelegate(AbstractCardDelegate.ClickDelegate delegate) {
        AbstractCardDelegate abstractCardDelegate = (AbstractCardDelegate) delegatesManager.getDelegateForViewType(delegate.type());
        if (abstractCardDelegate != null) {
            abstractCardDelegate.removeClickListener(delegate);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        CardItem item = items.get(position);
        // Payloads from partial change notifications are passed through so the delegate can do a
        // partial bind.
        delegatesManager.onBindViewHolder(item.item, position, holder, payloads);
    }
}
