/*
 * Carries an attendee filter together with the filters on offer to the screen that edits it;
 * create builds the parcelable subclass.
 */
package com.brivivel.android.app.ui.navigation.params;

import com.brivivel.android.app.model.attendee.AttendeeAvailableFilters;
import com.brivivel.android.app.model.attendee.AttendeeFilter;
import com.brivivel.android.app.ui.navigation.ContentParams;

public abstract class AttendeeFilterParams implements ContentParams {

    public abstract AttendeeFilter attendeeFilter();

    public abstract AttendeeAvailableFilters availableFilters();

    public static AttendeeFilterParams create(AttendeeFilter attendeeFilter, AttendeeAvailableFilters availableFilters) {
        return new AutoValue_AttendeeFilterParams(attendeeFilter, availableFilters);
    }

    /**
     * Zero tells Parcelable that no file descriptors are held.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
