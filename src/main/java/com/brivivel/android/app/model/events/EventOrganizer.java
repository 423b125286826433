/*
 * Holds an event organizer's name, which Jackson sets straight into the field while skipping
 * getters and any other keys in the JSON.
 */
package com.brivivel.android.app.model.events;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Who organizes an event.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class EventOrganizer {

    String name;

    public String name() {
        return name;
    }
}
