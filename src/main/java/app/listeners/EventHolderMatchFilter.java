/*
 * Predicate that keeps event holders matching a fixed event id, with the comparison itself left to
 * Utils.match.
 */
package app.listeners;

import com.brivivel.android.app.fragments.FavoritesNotesByEventFragment.EventHolder;
import com.brivivel.android.app.utils.Utils;

import rx.functions.Func1;

public final class EventHolderMatchFilter implements Func1<EventHolder, Boolean> {
    public final String eventId;

    /**
     * The id is fixed per instance, so filtering for another event needs a new filter.
     */
    public EventHolderMatchFilter(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public final Boolean call(EventHolder holder) {
        return Utils.match(eventId, holder);
    }
}
