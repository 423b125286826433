/*
 * Reads whether the captured event's attendee is checked in, fresh on each call rather than fixed
 * at construction.
 */
package app.listeners;

import com.brivivel.android.app.model.events.Event;

import rx.functions.Func0;

public final class EventCheckedInFunc implements Func0 {
    public final Event event;

    public EventCheckedInFunc(Event event) {
        this.event = event;
    }

    @Override
    public final Object call() {
        return event.attendee().checkedIn();
    }
}
