/*
 * Logs a notifications update failure at debug level through Timber.
 */
package app.notifications.presenter;

import rx.functions.Action1;

import timber.log.Timber;

public final class LogNotificationsUpdateErrorAction implements Action1<Throwable> {

    public static final LogNotificationsUpdateErrorAction INSTANCE = new LogNotificationsUpdateErrorAction();

    @Override
    public void call(Throwable t) {
        // Only the message text goes into the log, not the stack trace. A null message is printed
        // as the text null.
        Timber.d("Unable to update notifications: " + t.getMessage(), new Object[0]);
    }
}
