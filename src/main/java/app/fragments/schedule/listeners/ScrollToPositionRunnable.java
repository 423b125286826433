/*
 * Deferred task that scrolls a recycler view to a fixed position through the scroll helper, but
 * only when its flag is true; otherwise running it does nothing.
 */
package app.fragments.schedule.listeners;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.recycler.RecyclerScrollHelper;

public final class ScrollToPositionRunnable implements Runnable {
    public final boolean shouldScroll;
    public final RecyclerView recyclerView;
    public final int position;

    public ScrollToPositionRunnable(boolean shouldScroll, RecyclerView recyclerView, int position) {
        this.shouldScroll = shouldScroll;
        this.recyclerView = recyclerView;
        this.position = position;
    }

    @Override
    public final void run() {
        // The flag is fixed at construction, so the choice is made when the task is built, not
        // when it runs.
        if (shouldScroll) {
            RecyclerScrollHelper.scrollToPosition(recyclerView, position);
        }
    }
}
