/*
 * Shared Rx error callback that logs a poll-reporting failure as a Timber warning, passing the
 * throwable so its stack trace is logged too.
 */
package app.fragments.schedule.listeners;

import rx.functions.Action1;

import timber.log.Timber;

public final class PollReportErrorLogger implements Action1 {
    public static final PollReportErrorLogger INSTANCE = new PollReportErrorLogger();

    @Override
    public final void call(Object throwable) {
        Timber.w((Throwable) throwable, "What the heck, error while poll reporting", new Object[0]);
    }
}
