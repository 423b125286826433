/*
 * Rx mapping that ignores its boolean input and starts a fresh poll request for the fragment's
 * session each time.
 */
package app.fragments.schedule.listeners;

import com.brivivel.android.app.fragments.schedule.SessionPollsFragment;

import rx.functions.Func1;

public final class PollsForSessionLoader implements Func1 {
    public final SessionPollsFragment fragment;

    public PollsForSessionLoader(SessionPollsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object call(Object bool) {
        // materialize delivers a failed request as a notification item instead of an error that
        // ends the stream.
        return fragment.rpcApi.pollsForSession(fragment.sessionId).flatMapObservable(PollsItemsMapper.INSTANCE).materialize();
    }
}
