/*
 * Shared error callback for ad reporting that only writes a debug log line and discards the error
 * object.
 */
package app.listeners;

import rx.functions.Action1;

import timber.log.Timber;

public final class AdsReportErrorAction implements Action1 {
    public static final AdsReportErrorAction INSTANCE = new AdsReportErrorAction();

    @Override
    public final void call(Object throwable) {
        Timber.d("What the heck, error while ads reporting", new Object[]{});
    }
}
