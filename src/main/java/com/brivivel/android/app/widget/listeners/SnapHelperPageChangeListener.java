package com.brivivel.android.app.widget.listeners;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Turns a snapping list into pages: reports the page that the list snaps to when its scroll comes
 * to rest, once per change of page.
 */
public abstract class SnapHelperPageChangeListener extends RecyclerView.OnScrollListener {

    private final SnapHelper snapHelper;
    private final RecyclerView.LayoutManager layoutManager;
    private int page = RecyclerView.NO_POSITION;

    public SnapHelperPageChangeListener(SnapHelper snapHelper, RecyclerView.LayoutManager layoutManager) {
        this.snapHelper = snapHelper;
        this.layoutManager = layoutManager;
    }

    public abstract void onPageSelected(int position);

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        final View snapView = snapHelper.findSnapView(layoutManager);
        final int position = snapView == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(snapView);
        if (position != RecyclerView.NO_POSITION && position != page) {
            page = position;
            onPageSelected(position);
        }
    }
}
