/*
 * Holds a list for a RecyclerView, replaced as a whole through swap, with typed item access and a
 * click-listener slot for subclasses to invoke.
 */
package com.brivivel.android.app.adapters.base;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ListRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    /**
     * Starts as an immutable empty list, so the count is 0 before the first swap.
     */
    private List<T> items = Collections.emptyList();

    /**
     * Only stored here; subclasses decide when to call it.
     */
    public OnItemClickListener2<T> itemClickListener;


    // ----- accessing items ------

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return items.get(position);
    }

    public List<T> getItems() {
        return items;
    }

    // ------- control views by data -----

    public void swap(List<T> items) {
        // The copy means later changes to the caller's list do not reach the adapter without
        // another swap.
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener2<T> clickListener) {
        this.itemClickListener = clickListener;
    }

    public interface OnItemClickListener2<T> {
        void onItemClick(
                List<T> items,
                T selected,
                int position);
    }
}
