package com.brivivel.android.app.adapters.base;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * A list adapter over a list that it never changes; swap puts another list in its place.
 */
public abstract class ImmutableListCustomViewAdapter<T, H> extends AbstractCustomViewAdapter<T, H> {

    private List<T> items = Collections.emptyList();

    public ImmutableListCustomViewAdapter(Context context, int resource, Class<H> holderClass) {
        super(context, resource, holderClass);
    }

    public void swap(List<T> items) {
        this.items = items == null ? Collections.<T>emptyList() : items;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }
}
