/*
 * Shared error handler that logs the received Throwable at warning level as a timeline aggregate
 * error; the value must be a Throwable.
 */
package app.listeners;

import rx.functions.Action1;

import timber.log.Timber;

public final class TimelineAggregateErrorAction implements Action1 {
    public static final TimelineAggregateErrorAction instance = new TimelineAggregateErrorAction();

    @Override
    public final void call(Object error) {
        Timber.w(((Throwable) error), "Timeline aggregate error", new Object[0]);
    }
}
