/*
 * Navigation arguments naming one attendee by id only.
 */
package com.brivivel.android.app.ui.navigation.params;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.ui.navigation.ContentParams;

public abstract class AttendeeParams implements ContentParams {

    public abstract String attendeeId();

    public static AttendeeParams create(String attendeeId) {
        return new AutoValue_AttendeeParams(attendeeId);
    }

    /**
     * An Attendee is reduced to its id, so only a string travels in the parcel and the screen must
     * look the attendee up again.
     */
    public static AttendeeParams create(Attendee attendee) {
        return create(attendee.id());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
