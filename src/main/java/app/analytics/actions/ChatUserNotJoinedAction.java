/*
 * Deferred analytics entry keyed by an event id, not a chat id, that logs a user who has not
 * joined the event when applied.
 */
package app.analytics.actions;

import com.brivivel.android.app.analytics.Logbook;

public final class ChatUserNotJoinedAction implements Logbook.Action {
    public final String eventId;

    public ChatUserNotJoinedAction(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public void apply(Logbook.Book book) {
        book.logChatUserHasNotJoinedEvent(eventId);
    }
}
