/*
 * Rx predicate that keeps quick-poll items whose id equals the given poll id.
 */
package app.fragments.schedule.listeners;

import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;

import rx.functions.Func1;

public final class QuickPollIdFilter implements Func1 {
    public final String pollId;

    public QuickPollIdFilter(String pollId) {
        this.pollId = pollId;
    }

    @Override
    public final Object call(Object quickPollTimeLineItem) {
        // A null item id throws here; a null pollId simply never matches.
        return ((QuickPollTimeLineItem) quickPollTimeLineItem).id.equals(pollId);
    }
}
