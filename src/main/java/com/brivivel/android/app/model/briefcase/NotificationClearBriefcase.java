package com.brivivel.android.app.model.briefcase;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The user cleared an event's notifications up to one of them.
 */
public class NotificationClearBriefcase extends Briefcase<NotificationClearBriefcase.NotificationClearAttrs> {

    NotificationClearBriefcase() {
    }

    private NotificationClearBriefcase(NotificationClearAttrs attrs) {
        super("notification-clear", attrs.event, attrs.notificationId, false, attrs);
    }

    public static NotificationClearBriefcase create(String event, String notificationId) {
        NotificationClearAttrs attrs = new NotificationClearAttrs();
        attrs.event = event;
        attrs.notificationId = notificationId;
        return new NotificationClearBriefcase(attrs);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class NotificationClearAttrs {
        public String event;
        public String notificationId;

        public String event() {
            return event;
        }

        public String notificationId() {
            return notificationId;
        }
    }
}
