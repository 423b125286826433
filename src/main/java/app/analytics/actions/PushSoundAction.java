/*
 * Deferred analytics entry that holds a flag and, when applied to a book, logs whether push
 * notification sound is enabled.
 */
package app.analytics.actions;

import com.brivivel.android.app.analytics.Logbook;

public final class PushSoundAction implements Logbook.Action {
    public final boolean soundEnabled;

    public PushSoundAction(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    @Override
    public void apply(Logbook.Book book) {
        book.logPushNotificationsSound(soundEnabled);
    }
}
