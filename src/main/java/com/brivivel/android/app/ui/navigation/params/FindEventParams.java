package com.brivivel.android.app.ui.navigation.params;

import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.ui.navigation.ContentParams;

public abstract class FindEventParams implements ContentParams {

    public abstract String eventId();

    public abstract Event event();

    /**
     * No event yet: the user looks one up by its code.
     */
    public static FindEventParams findAny() {
        return new AutoValue_FindEventParams(null, null);
    }

    /**
     * The event is known: the user types its code to check in.
     */
    public static FindEventParams forEvent(Event event) {
        return new AutoValue_FindEventParams(event.id(), event);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
