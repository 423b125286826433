/*
 * Deferred analytics entry that holds a flag and, when applied to a book, logs whether push
 * notifications are enabled.
 */
package app.analytics.actions;

import com.brivivel.android.app.analytics.Logbook;

public final class PushStateAction implements Logbook.Action {
    public final boolean enabled;

    public PushStateAction(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void apply(Logbook.Book book) {
        book.logPushNotificationsState(enabled);
    }
}
