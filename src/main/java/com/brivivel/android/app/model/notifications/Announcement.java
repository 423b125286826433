package com.brivivel.android.app.model.notifications;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A message the organizer sent to the event's attendees.
 */
public class Announcement extends Notification<Announcement.AnnouncementEntry> {

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AnnouncementEntry {
        public String text;

        public String text() {
            return text;
        }
    }
}
