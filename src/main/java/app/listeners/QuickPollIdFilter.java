/*
 * Predicate that keeps only quick poll timeline items whose id equals the captured poll id; an
 * item with a null id throws on equals.
 */
package app.listeners;

import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;

import rx.functions.Func1;

public final class QuickPollIdFilter implements Func1 {
    public final String pollId;

    public QuickPollIdFilter(String pollId) {
        this.pollId = pollId;
    }

    @Override
    public final Object call(final Object timeLineItem) {
        return ((QuickPollTimeLineItem) timeLineItem).id.equals(pollId);
    }
}
