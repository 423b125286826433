/*
 * Deferred analytics entry that holds a search query and an event id and, when applied, passes
 * both in that order to log an event search with no results.
 */
package app.analytics.actions;

import com.brivivel.android.app.analytics.Logbook;

public final class EventsSearchNoResultsAction implements Logbook.Action {
    public final String searchQuery;
    public final String eventId;

    public EventsSearchNoResultsAction(String searchQuery, String eventId) {
        this.searchQuery = searchQuery;
        this.eventId = eventId;
    }

    @Override
    public void apply(Logbook.Book book) {
        book.logEventsSearchNoResults(searchQuery, eventId);
    }
}
