/*
 * Records that the user cleared an event's notifications as a "notification-clear" entry whose
 * event id is the event and whose target id is the notification id, kept in the attrs under
 * version.
 */
package com.brivivel.android.app.model.briefcase;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The user cleared an event's notifications up to one of them; its id is the cleared version.
 */
public class NotificationClearBriefcase extends Briefcase<NotificationClearBriefcase.NotificationClearAttrs> {

    NotificationClearBriefcase() {
    }

    private NotificationClearBriefcase(NotificationClearAttrs attrs) {
        // With event e1 and notification n9 the entry id becomes "notification-clear:e1:n9", so
        // clearing up to a different notification of the same event yields a different id.
        super("notification-clear", attrs.event, attrs.version, false, attrs);
    }

    public static NotificationClearBriefcase create(String event, String notificationId) {
        NotificationClearAttrs attrs = new NotificationClearAttrs();
        attrs.event = event;
        attrs.version = notificationId;
        return new NotificationClearBriefcase(attrs);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class NotificationClearAttrs {
        public String event;
        public String version;

        public String event() {
            return event;
        }

        public String version() {
            return version;
        }
    }
}
