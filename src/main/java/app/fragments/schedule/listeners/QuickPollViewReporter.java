/*
 * Rx side effect that reports each quick poll passing through it as viewed, through the fragment's
 * analytics helper.
 */
package app.fragments.schedule.listeners;

import com.brivivel.android.app.fragments.schedule.SessionPollsFragment;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;

import rx.functions.Action1;

public final class QuickPollViewReporter implements Action1 {
    public final SessionPollsFragment fragment;

    public QuickPollViewReporter(SessionPollsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object quickPollTimeLineItem) {
        QuickPollTimeLineItem item = (QuickPollTimeLineItem) quickPollTimeLineItem;
        // Only the item's entry is sent, with the fixed source "session"; the session id is read
        // from the fragment at each call, not at construction.
        fragment.mKeenHelper.reportViewQuickPoll(item.entry, "session", fragment.sessionId);
    }
}
