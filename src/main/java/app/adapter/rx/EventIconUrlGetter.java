/*
 * Defers reading an event's card icon URL until call time, walking card, then icon, then URL on
 * the event fixed at construction.
 */
package app.adapter.rx;

import com.brivivel.android.app.model.events.Event;

import rx.functions.Func0;

public final class EventIconUrlGetter implements Func0 {

    public final Event event;

    public EventIconUrlGetter(Event event) {
        this.event = event;
    }

    @Override
    public Object call() {
        return event.card().icon().getURL();
    }
}
