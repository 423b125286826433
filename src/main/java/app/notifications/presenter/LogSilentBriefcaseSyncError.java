/*
 * Error handler that logs a failed silent briefcase sync at warning level through Timber, with the
 * throwable attached for its stack trace.
 */
package app.notifications.presenter;

import rx.functions.Action1;

import timber.log.Timber;

public final class LogSilentBriefcaseSyncError implements Action1<Throwable> {

    public static final LogSilentBriefcaseSyncError INSTANCE = new LogSilentBriefcaseSyncError();

    @Override
    public void call(Throwable throwable) {
        Timber.w(throwable, "Silent briefcase sync error", new Object[0]);
    }
}
