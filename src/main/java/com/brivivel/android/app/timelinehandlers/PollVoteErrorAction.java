/*
 * RxJava error callback that logs any throwable at warning level through Timber with a fixed
 * voting message; one shared instance is kept.
 */
package com.brivivel.android.app.timelinehandlers;

import rx.functions.Action1;
import timber.log.Timber;

public final class PollVoteErrorAction implements Action1 {
    public static final PollVoteErrorAction ERROR_HANDLER = new PollVoteErrorAction();

    @Override
    public final void call(Object obj) {
        Throwable e = (Throwable) obj;
        Timber.w(e, "Error while voting");
    }
}
