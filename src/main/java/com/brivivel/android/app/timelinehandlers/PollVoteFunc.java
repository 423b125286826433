/*
 * RxJava mapping step run on a quick poll item after a vote. For polls that are not public it
 * records the vote time, and it returns the same item it received.
 */
package com.brivivel.android.app.timelinehandlers;

import com.brivivel.android.app.adapters.timeline.PollItemViewHolder;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;

import java.util.Objects;

import rx.functions.Func1;

public final class PollVoteFunc implements Func1 {
    public final PollItemViewHolder holder;

    @Override
    public final Object call(Object obj) {
        QuickPollTimeLineItem item = (QuickPollTimeLineItem) obj;
        Objects.requireNonNull(holder);
        // Public polls pass through unchanged.
        if (!item.entry.isPublic) {
            // One timestamp goes to both the store and the entry, so the two values match.
            long currentTimeMillis = System.currentTimeMillis();
            holder.getBaseSocialContentAdapter().getCustomStore()
                    .put(new StringBuilder("showCongratsFor:").append(item.entry.id).toString(), currentTimeMillis);
            item.entry.votedAt = currentTimeMillis;
        }
        return item;
    }

    public PollVoteFunc(PollItemViewHolder holder) {
        this.holder = holder;
    }
}
