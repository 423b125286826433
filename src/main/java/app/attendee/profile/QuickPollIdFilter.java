/*
 * Keeps only quick-poll timeline items whose id equals the target id; the item's id must not be
 * null, since equals is called on it.
 */
package app.attendee.profile;

import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;

import rx.functions.Func1;

public final class QuickPollIdFilter implements Func1<QuickPollTimeLineItem, Boolean> {

    public final String targetId;

    public QuickPollIdFilter(String targetId) {
        this.targetId = targetId;
    }

    @Override
    public Boolean call(QuickPollTimeLineItem item) {
        return item.id.equals(targetId);
    }
}
