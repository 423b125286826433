/*
 * RxJava mapping step that turns each emitted options array into the result of asking the holder's
 * social adapter container to update the poll with this item's ID.
 */
package com.brivivel.android.app.timelinehandlers;

import com.brivivel.android.app.adapters.timeline.PollItemViewHolder;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;

import rx.functions.Func1;

public final class PollItemUpdateFunc implements Func1 {
    public final PollItemViewHolder holder;
    public final QuickPollTimeLineItem item;

    @Override
    public final Object call(Object obj) {
        // The input must be a String array, or the cast throws ClassCastException.
        String[] options = (String[]) obj;
        return holder.getSocialAdapterContainer().updatePoll(item.id);
    }

    public PollItemUpdateFunc(PollItemViewHolder holder, QuickPollTimeLineItem item) {
        this.holder = holder;
        this.item = item;
    }
}
