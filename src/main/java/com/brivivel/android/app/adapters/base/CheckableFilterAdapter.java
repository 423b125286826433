/*
 * Shows filters whose checked state is looked up by each filter's key in a shared set of selected
 * keys. getItemViewType separates checkable filters (1) from the others (0), so subclasses can
 * create different holders for each. A click toggles the holder and reports the filter to the
 * listener; the adapter never changes the set itself.
 */
package com.brivivel.android.app.adapters.base;

import android.content.Context;

import java.util.Set;

import rx.functions.Action1;

public abstract class CheckableFilterAdapter<F, FH extends FilterViewHolder>
        extends ListRecyclerViewAdapter<F, FH> {

    public final Context context;
    private Action1<F> listener;
    /**
     * The set is kept by reference, so changes made by its owner show on the next bind.
     */
    private final Set<String> selectedFilters;

    public CheckableFilterAdapter(Context context, Set<String> selectedFilters) {
        this.context = context;
        this.selectedFilters = selectedFilters;
    }

    public abstract boolean isCheckable(F filter);

    @Override
    public int getItemViewType(int position) {
        return isCheckable(getItem(position)) ? 1 : 0;
    }

    public void setOnItemClickListener(Action1<F> listener) {
        this.listener = listener;
    }

    public abstract String getFilterKey(F filter);

    @Override
    public void onBindViewHolder(FH holder, int position) {

        final F filter = getItem(position);

        // The checked state is reset on every bind, so a recycled holder does not keep the
        // previous row's state.
        holder.setChecked(selectedFilters.contains(getFilterKey(filter)));

        if (listener != null) {
            holder.itemView.setOnClickListener(v -> {
                holder.toggle();
                listener.call(filter);
            });
        }
    }
}
