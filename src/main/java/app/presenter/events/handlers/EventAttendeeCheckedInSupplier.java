/*
 * Supplies, on each call, whether the held event's attendee is checked in, reading the event's
 * state when called rather than when constructed.
 */
package app.presenter.events.handlers;

import com.brivivel.android.app.model.events.Event;

import rx.functions.Func0;

public final class EventAttendeeCheckedInSupplier implements Func0<Boolean> {
    public final Event event;

    public EventAttendeeCheckedInSupplier(Event event) {
        this.event = event;
    }

    @Override
    public Boolean call() {
        // Dereferences attendee() directly, so the event must have an attendee whenever call runs.
        return event.attendee().checkedIn();
    }
}
