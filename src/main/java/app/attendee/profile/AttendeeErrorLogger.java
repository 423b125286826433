/*
 * Logs a throwable from the attendee activity stream as a Timber warning; the static instance
 * holds no state, so it can be shared.
 */
package app.attendee.profile;

import rx.functions.Action1;

import timber.log.Timber;

public final class AttendeeErrorLogger implements Action1<Throwable> {

    public static final AttendeeErrorLogger instance = new AttendeeErrorLogger();

    @Override
    public void call(Throwable throwable) {
        Timber.w(throwable, "attendee activity error", new Object[0]);
    }
}
