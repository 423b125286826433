/*
 * Smooth scroller that snaps its target to the top and, when enabled, posts a direct scroll to a
 * fixed position that runs near the end of the smooth scroll.
 */
package app.fragments.schedule.listeners;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.recycler.RecyclerScrollHelper;

public final class SmoothScrollerWithDelay extends LinearSmoothScroller {

    public final boolean mShouldScroll;
    public final RecyclerView mRecyclerView;
    public final int mPosition;

    public SmoothScrollerWithDelay(Context context, boolean shouldScroll, RecyclerView recyclerView, int position) {
        super(context);
        mShouldScroll = shouldScroll;
        mRecyclerView = recyclerView;
        mPosition = position;
    }

    @Override
    public int getVerticalSnapPreference() {
        // -1 is LinearSmoothScroller.SNAP_TO_START, aligning the target's top with the list's top.
        return -1;
    }

    @Override
    public int calculateTimeForScrolling(int i) {
        // e.g. a computed duration of 300 ms posts the direct scroll at 215 ms; the duration
        // itself is returned unchanged.
        int duration = super.calculateTimeForScrolling(i);

        if (mShouldScroll) {
            // Runs shortly before the computed duration elapses
            mRecyclerView.postDelayed(() -> RecyclerScrollHelper.scrollToPosition(mRecyclerView, mPosition), duration - 85);
        }
        return duration;
    }
}
