/*
 * Runs when a load of older items ends: it clears the scroll listener's loadingOlder flag so
 * another load can start, and stops the refresh indicator.
 */
package app.listeners;

import rx.functions.Action0;

public final class TimelineLoadDoneAction implements Action0 {
    public final TimelineScrollListener scrollListener;

    public TimelineLoadDoneAction(TimelineScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public final void call() {
        scrollListener.loadingOlder = false;
        scrollListener.fragment.mSwipeRefreshLayout.setRefreshing(false);
    }
}
