package com.brivivel.android.app.model.events;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * What looking an event up by its code found.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FindEventResponse {

    public enum Status {
        FOUND, NOT_FOUND
    }

    public Status status;

    public Event event;
}
