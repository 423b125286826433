/*
 * Logs a failed attendee load as a Timber warning with the throwable attached; the static instance
 * holds no state, so it is reused.
 */
package app.attendee.profile;

import rx.functions.Action1;

import timber.log.Timber;

public final class AttendeeLoadErrorLogger implements Action1<Throwable> {

    public static final AttendeeLoadErrorLogger instance = new AttendeeLoadErrorLogger();

    @Override
    public void call(Throwable throwable) {
        Timber.w(throwable, "can not load attendee", new Object[0]);
    }
}
