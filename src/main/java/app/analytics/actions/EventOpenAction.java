/*
 * Deferred analytics entry that holds an event id and, when applied to a book, logs that the event
 * was opened.
 */
package app.analytics.actions;

import com.brivivel.android.app.analytics.Logbook;

public final class EventOpenAction implements Logbook.Action {
    public final String eventId;

    public EventOpenAction(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public void apply(Logbook.Book book) {
        book.logEventOpen(eventId);
    }
}
