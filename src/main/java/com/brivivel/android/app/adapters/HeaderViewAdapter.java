/*
 * Each call from the RecyclerView is split by position. Positions below headers.size() are
 * answered from the header list, and the rest are shifted down and passed to the wrapped adapter.
 * An observer registered in the constructor carries the wrapped adapter's notifications the other
 * way, shifted up. headers.size() is read on every call, so the header list must not change
 * without a matching notification.
 */
package com.brivivel.android.app.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows fixed header views above the rows of another adapter. Headers take the first positions and
 * negative view types; the wrapped adapter's positions, ids and change notifications are shifted
 * past them.
 */
public class HeaderViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header p gets view type MIN_VALUE + p, for example MIN_VALUE, MIN_VALUE + 1 and MIN_VALUE +
     * 2 for three headers, far below the non-negative types that the lifecycle methods forward.
     */
    private static final int HEADER_TYPE_BASE = Integer.MIN_VALUE;

    private final List<View> headers;
    private final RecyclerView.Adapter<VH> adapter;

    public HeaderViewAdapter(List<View> headers, RecyclerView.Adapter<VH> adapter) {
        this.headers = headers;
        this.adapter = adapter;
        // Copied here, before any RecyclerView observes this adapter, because setHasStableIds
        // throws once observers are registered.
        setHasStableIds(adapter.hasStableIds());
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // With two headers, a change to wrapped rows 3 to 4 is reported at rows 5 to 6.
                notifyItemRangeChanged(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + headers.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Moves are reported one row at a time, each shifted: with two headers, moving one
                // row from 0 to 3 becomes a move from 2 to 5.
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + headers.size() + i, toPosition + headers.size() + i);
                }
            }
        });
    }

    private boolean isHeader(int position) {
        return position < headers.size();
    }

    @Override
    public int getItemCount() {
        return headers.size() + adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With two headers, position 4 asks the wrapped adapter for the type of its row 2.
        return isHeader(position) ? HEADER_TYPE_BASE + position : adapter.getItemViewType(position - headers.size());
    }

    @Override
    public long getItemId(int position) {
        // Headers take ids below any the wrapped adapter is likely to use.
        return isHeader(position) ? Long.MIN_VALUE + position : adapter.getItemId(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types from MIN_VALUE to MIN_VALUE + size - 1 are headers; with three headers,
        // MIN_VALUE + 2 yields header index 2, and every other type goes to the wrapped adapter.
        if (viewType >= HEADER_TYPE_BASE && viewType < HEADER_TYPE_BASE + headers.size()) {
            View header = headers.get(viewType - HEADER_TYPE_BASE);
            // A header without layout params gets full width and its own height; params it already
            // has are kept.
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers are never bound; their content belongs to whoever created the views.
        if (!isHeader(position)) {
            adapter.onBindViewHolder((VH) holder, position - headers.size());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Only non-negative types reach the wrapped adapter, which keeps the anonymous header
        // holders away from its VH-typed methods.
        if (holder.getItemViewType() >= 0) {
            adapter.onViewRecycled((VH) holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() >= 0) {
            adapter.onViewAttachedToWindow((VH) holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() >= 0) {
            adapter.onViewDetachedFromWindow((VH) holder);
        }
    }
}
