package app.presenter.events.handlers;

import com.brivivel.android.app.data.reductor.BuilderEvents;
import com.brivivel.android.app.model.events.Event;

import java.util.List;

import rx.functions.Func1;

/**
 * The sort key of a featured event: its place in the featured order that the server gives; an
 * event that the order does not name comes last.
 */
public final class EventsOrderingComparator implements Func1<Event, Integer> {
    public final BuilderEvents.LocalEventsState state;

    public EventsOrderingComparator(BuilderEvents.LocalEventsState state) {
        this.state = state;
    }

    @Override
    public Integer call(Event event) {
        final List<String> order = state.featuredOrder();
        final int index = order == null ? -1 : order.indexOf(event.id());
        return index < 0 ? Integer.MAX_VALUE : index;
    }
}
