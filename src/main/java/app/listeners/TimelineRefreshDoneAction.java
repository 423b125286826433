/*
 * Stops the timeline refresh indicator when a notification arrives; the notification is ignored,
 * so any kind ends the spinner.
 */
package app.listeners;

import com.brivivel.android.app.fragments.TimeLineFragment;

import rx.functions.Action1;

public final class TimelineRefreshDoneAction implements Action1 {
    public final TimeLineFragment fragment;

    public TimelineRefreshDoneAction(TimeLineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object notification) {
        fragment.mSwipeRefreshLayout.setRefreshing(false);
    }
}
