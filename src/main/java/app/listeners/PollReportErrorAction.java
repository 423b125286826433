/*
 * Shared error handler for poll reporting that writes a fixed debug message; the error it receives
 * is not logged.
 */
package app.listeners;

import rx.functions.Action1;

import timber.log.Timber;

public final class PollReportErrorAction implements Action1 {
    public static final PollReportErrorAction instance = new PollReportErrorAction();

    @Override
    public final void call(Object error) {
        Timber.d("What the heck, error while poll reporting", new Object[0]);
    }
}
