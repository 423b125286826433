package com.brivivel.android.app.model.notifications;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One in-app notification of the user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Notification {
    public String id;
    public String event;
    public boolean seen;

    public String id() {
        return id;
    }

    public String event() {
        return event;
    }

    public boolean seen() {
        return seen;
    }
}
