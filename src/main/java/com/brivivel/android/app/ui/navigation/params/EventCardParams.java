/*
 * Carries an event to its card screen, with its id copied from event.id() so the two travel
 * together, plus an optional event code.
 */
package com.brivivel.android.app.ui.navigation.params;

import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.ui.navigation.ContentParams;

public abstract class EventCardParams implements ContentParams {

    public abstract String eventId();

    public abstract Event event();

    public abstract String providedEventCode();

    public static EventCardParams forSimpleEvent(Event event) {
        // No code was entered, so providedEventCode is null; event must not be null, since its id
        // is read here.
        return new AutoValue_EventCardParams(event.id(), event, null);
    }

    /**
     * An event found by its code: the card's check-in passes the code on.
     */
    public static EventCardParams forEventCode(Event event, String eventCode) {
        return new AutoValue_EventCardParams(event.id(), event, eventCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
