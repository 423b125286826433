/*
 * Shared error handler for loading older timeline items; it logs the Throwable as a warning.
 */
package app.listeners;

import rx.functions.Action1;

import timber.log.Timber;

public final class TimelineLoadMoreErrorAction implements Action1 {
    public static final TimelineLoadMoreErrorAction instance = new TimelineLoadMoreErrorAction();

    @Override
    public final void call(Object error) {
        Timber.w(((Throwable) error), "timeline load more failed", new Object[0]);
    }
}
