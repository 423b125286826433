/*
 * Generic adapter delegate that claims the list positions holding an instance of a given class. It
 * casts the item and holder and passes them to the subclass's bindItem. Afterwards, if a click
 * listener is configured, it sets a row listener that reports the item.
 */
package com.brivivel.android.app.adapters.delegates;

import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import java.util.List;

import rx.functions.Action1;

public abstract class BaseGuideDelegate<Item, ItemViewHolder extends RecyclerView.ViewHolder> extends AdapterDelegate {

    private final Class<Item> itemClass;
    /**
     * Public and mutable, and read on each bind, so it should be set before rows are bound.
     */
    public Action1<Item> clickListener;

    public BaseGuideDelegate(Class<Item> itemClass) {
        this.itemClass = itemClass;
    }

    /**
     * Returns this so the call can be chained after construction; the raw return type drops the
     * generics.
     */
    public BaseGuideDelegate setClickListener(Action1<Item> clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        List<?> viewTypes = (List<?>) items;
        // isInstance returns false for null entries, so this delegate never claims a null item.
        return itemClass.isInstance(viewTypes.get(position));
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        bindListItem((List<?>) items, position, holder);
    }

    public void bindListItem(List<?> items, final int position, RecyclerView.ViewHolder itemViewHolder) {
        // This cast is unchecked, but isForViewType has already confirmed the item's class for
        // this position.
        Item item = (Item) items.get(position);

        bindItem((ItemViewHolder) itemViewHolder, item);

        // This runs after bindItem, so it replaces any row listener the subclass set. When no
        // clickListener is set, a recycled row keeps the listener from its previous bind.
        if (clickListener != null) {
            itemViewHolder.itemView.setOnClickListener(v -> clickListener.call(item));
        }
    }

    public abstract void bindItem(ItemViewHolder itemViewHolder, Item item);
}
