/*
 * RxJava callback run after a quick poll answer is submitted; it logs at debug level the chosen
 * index and the item's ID.
 */
package com.brivivel.android.app.timelinehandlers;

import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;

import rx.functions.Action1;
import timber.log.Timber;

public final class PollVoteSubmitAction implements Action1 {
    public final int index;
    public final QuickPollTimeLineItem item;

    @Override
    public final void call(Object obj) {
        String[] options = (String[]) obj;
        // The index is boxed to Integer so it fills the %d placeholder.
        Object[] args = {index, item.id};
        Timber.d("Submitted quick poll item %d for %s", args);
    }

    public PollVoteSubmitAction(int index, QuickPollTimeLineItem item) {
        this.index = index;
        this.item = item;
    }
}
