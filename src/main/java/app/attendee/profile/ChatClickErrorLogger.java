/*
 * Logs errors from chat message click handling as a Timber warning; the shared static instance
 * holds no state.
 */
package app.attendee.profile;

import rx.functions.Action1;

import timber.log.Timber;

public final class ChatClickErrorLogger implements Action1<Throwable> {

    public static final ChatClickErrorLogger instance = new ChatClickErrorLogger();

    @Override
    public void call(Throwable throwable) {
        Timber.w(throwable, "chat message click handler error", new Object[0]);
    }
}
