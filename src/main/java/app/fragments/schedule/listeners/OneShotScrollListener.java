/*
 * Scroll listener that waits for the list to come to rest, then runs its callback exactly once.
 */
package app.fragments.schedule.listeners;

import androidx.recyclerview.widget.RecyclerView;

import rx.functions.Action0;

public final class OneShotScrollListener extends RecyclerView.OnScrollListener {
    public final Action0 callback;

    public OneShotScrollListener(Action0 callback) {
        this.callback = callback;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        callback.call();
        // Removing itself after the call keeps later idle states from repeating the callback.
        recyclerView.removeOnScrollListener(this);
    }
}
