/*
 * Logs a failure to get timeline updates at debug level with the throwable, and otherwise ignores
 * it; one shared instance is used.
 */
package app.listeners;

import rx.functions.Action1;

import timber.log.Timber;

public final class TimelineUpdateErrorLogger implements Action1<Throwable> {
    public static final TimelineUpdateErrorLogger instance = new TimelineUpdateErrorLogger();

    @Override
    public final void call(Throwable throwable) {
        Timber.d(throwable, "problem to get timeline updates", new Object[0]);
    }
}
