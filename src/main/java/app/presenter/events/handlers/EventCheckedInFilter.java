/*
 * Keeps events that are checked in and whose card matches a search query according to Utils.match.
 */
package app.presenter.events.handlers;

import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.utils.Utils;

import rx.functions.Func1;

public final class EventCheckedInFilter implements Func1<Event, Boolean> {
    public final String query;

    public EventCheckedInFilter(String query) {
        this.query = query;
    }

    @Override
    public Boolean call(Event event) {
        // Short-circuits, so an event that is not checked in never reaches Utils.match.
        return event.checkedIn() && Utils.match(query, event.card());
    }
}
