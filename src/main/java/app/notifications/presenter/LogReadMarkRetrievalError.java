/*
 * Error handler that logs a failure to fetch the read mark at warning level through Timber,
 * keeping the throwable's stack trace.
 */
package app.notifications.presenter;

import rx.functions.Action1;

import timber.log.Timber;

public final class LogReadMarkRetrievalError implements Action1<Throwable> {

    public static final LogReadMarkRetrievalError INSTANCE = new LogReadMarkRetrievalError();

    @Override
    public void call(Throwable throwable) {
        Timber.w(throwable, "Error while read mark retrieving", new Object[0]);
    }
}
