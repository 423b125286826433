/*
 * Records one read notification as a "notification-read" entry with no event, so the id is just
 * the type and the notification id, e.g. "notification-read:n9"; create copies that id into the
 * attrs, which Jackson reads back while skipping unknown keys.
 */
package com.brivivel.android.app.model.briefcase;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A notification the user has read.
 */
public class NotificationReadBriefcase extends Briefcase<NotificationReadBriefcase.Attrs> {

    NotificationReadBriefcase() {
    }

    private NotificationReadBriefcase(Attrs attrs) {
        super("notification-read", null, attrs.notificationId, false, attrs);
    }

    public static NotificationReadBriefcase create(String notificationId) {
        Attrs attrs = new Attrs();
        attrs.notificationId = notificationId;
        return new NotificationReadBriefcase(attrs);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Attrs {
        public String notificationId;

        public String notificationId() {
            return notificationId;
        }
    }
}
