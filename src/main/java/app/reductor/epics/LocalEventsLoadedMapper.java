/*
 * Converts a personalized events response into the local events dataLoaded action, passing its
 * items, hasHidden and featuredOrder fields.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.BuilderEvents;
import com.brivivel.android.app.model.events.EventsListResponse;

import rx.functions.Func1;

public final class LocalEventsLoadedMapper implements Func1 {

    public static final LocalEventsLoadedMapper INSTANCE = new LocalEventsLoadedMapper();

    @Override
    public final Object call(Object o) {
        // Any input other than an EventsListResponse makes this cast throw ClassCastException.
        final EventsListResponse response = (EventsListResponse) o;
        return BuilderEvents.localEventsActions.dataLoaded(
                response.items, response.hasHidden, response.featuredOrder
        );
    }
}
