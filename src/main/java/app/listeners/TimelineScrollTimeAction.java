/*
 * Stamps the scroll listener's lastLoadTime with the current time for each older-items result,
 * starting the 3-second wait before it may load again.
 */
package app.listeners;

import rx.functions.Action1;

public final class TimelineScrollTimeAction implements Action1 {
    public final TimelineScrollListener scrollListener;

    public TimelineScrollTimeAction(TimelineScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public final void call(Object data) {
        scrollListener.lastLoadTime = System.currentTimeMillis();
    }
}
