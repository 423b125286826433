package com.brivivel.android.app.widget.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Like {@link LoadMoreScrollListener}, at the adapter's start: loads when the first visible item
 * comes within threshold items of position 0.
 */
public abstract class LoadMoreFromTopScrollListener extends LoadMoreScrollListener {

    public LoadMoreFromTopScrollListener(int threshold, LinearLayoutManager layoutManager) {
        super(threshold, layoutManager);
    }

    @Override
    protected boolean isInLoadZone(int itemCount) {
        final int firstVisible = layoutManager.findFirstVisibleItemPosition();
        return firstVisible != RecyclerView.NO_POSITION && firstVisible <= threshold;
    }
}
