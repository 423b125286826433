/*
 * Deferred analytics entry that holds an event id and, when applied to a book, logs a check-in to
 * that event.
 */
package app.analytics.actions;

import com.brivivel.android.app.analytics.Logbook;

public final class EventCheckInAction implements Logbook.Action {
    public final String eventId;

    public EventCheckInAction(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public void apply(Logbook.Book book) {
        book.logEventCheckIn(eventId);
    }
}
