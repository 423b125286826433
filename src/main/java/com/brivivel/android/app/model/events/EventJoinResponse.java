/*
 * Holds the result of joining an event as an unchanging trio of id, rev and suggested profile
 * values, built only through create. The map is stored as passed in, so later changes the caller
 * makes to it show through suggestedFields.
 */
package com.brivivel.android.app.model.events;

import java.util.Map;

/**
 * The attendee record that joining an event made, and the profile values the event suggests.
 */
public class EventJoinResponse {

    private final String id;
    private final String rev;
    private final Map<String, String> suggestedFields;

    private EventJoinResponse(String id, String rev, Map<String, String> suggestedFields) {
        this.id = id;
        this.rev = rev;
        this.suggestedFields = suggestedFields;
    }

    public static EventJoinResponse create(String id, String rev, Map<String, String> suggestedFields) {
        return new EventJoinResponse(id, rev, suggestedFields);
    }

    public String id() {
        return id;
    }

    public String rev() {
        return rev;
    }

    public Map<String, String> suggestedFields() {
        return suggestedFields;
    }
}
