/*
 * Error handler for session polls. It logs the Throwable at debug level through Timber and takes
 * no other action.
 */
package app.mvp.schedule;

import rx.functions.Action1;

import timber.log.Timber;

public final class PollErrorLogger implements Action1 {
    public static final PollErrorLogger INSTANCE = new PollErrorLogger();

    @Override
    public final void call(Object o) {
        Throwable error = (Throwable) o;
        Timber.d(error, "Error while fetching/processing polls for session", new Object[0]);
    }
}
