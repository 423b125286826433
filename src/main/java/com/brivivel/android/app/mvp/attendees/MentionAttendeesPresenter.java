/*
 * Drives the mention picker. Each filter goes to loadAttendee, and results return through
 * showAttendees or showLoadingError. A picked attendee comes back as mentionAttendee, a close ends
 * in closeView, and the view is also given the hub settings.
 */
package com.brivivel.android.app.mvp.attendees;

import com.brivivel.android.app.model.attendee.AttendeeStripped;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.mvp.Presenter;

import java.util.List;

/**
 * The attendees offered while an "@" mention is typed.
 */
public interface MentionAttendeesPresenter extends Presenter<MentionAttendeesPresenter.View> {

    void attendeeClicked(AttendeeStripped attendee);

    void closeClicked();

    /**
     * The text typed from the "@" on.
     */
    void loadAttendee(String filter);

    interface View {
        void closeView();

        void mentionAttendee(AttendeeStripped attendee);

        void setAttendeesSettings(HubSettings settings);

        void showAttendees(List<AttendeeStripped> attendees);

        void showLoadingError();
    }
}
