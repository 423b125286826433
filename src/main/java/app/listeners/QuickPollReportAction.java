/*
 * Callback that reports a view of a quick poll timeline item through the timeline fragment's
 * mKeenHelper, passing that item's entry.
 */
package app.listeners;

import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;

import rx.functions.Action1;

public final class QuickPollReportAction implements Action1 {

    public final TimeLineFragment fragment;

    public QuickPollReportAction(TimeLineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object item) {
        fragment.mKeenHelper.reportViewQuickPoll(((QuickPollTimeLineItem) item).entry);
    }
}
