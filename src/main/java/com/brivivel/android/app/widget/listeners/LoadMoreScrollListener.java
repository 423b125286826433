package com.brivivel.android.app.widget.listeners;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when the list's last visible item comes within threshold items of the
 * adapter's end: once on reaching that zone, and again only when the item count has changed
 * since (the page arrived), so a scroll in the zone doesn't ask again and again.
 */
public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    protected final int threshold;
    protected final LinearLayoutManager layoutManager;
    private int requestedAtCount = -1;

    public LoadMoreScrollListener(int threshold, LinearLayoutManager layoutManager) {
        this.threshold = threshold;
        this.layoutManager = layoutManager;
    }

    public abstract void loadMore();

    /**
     * Whether the visible part of the list is within threshold items of the end to load at.
     */
    protected boolean isInLoadZone(int itemCount) {
        final int lastVisible = layoutManager.findLastVisibleItemPosition();
        return lastVisible != RecyclerView.NO_POSITION && lastVisible + threshold >= itemCount - 1;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        final int itemCount = layoutManager.getItemCount();
        if (itemCount == 0 || !isInLoadZone(itemCount)) {
            requestedAtCount = -1;
            return;
        }
        if (requestedAtCount != itemCount) {
            requestedAtCount = itemCount;
            loadMore();
        }
    }
}
