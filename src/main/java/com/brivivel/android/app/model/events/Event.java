/*
 * Holds one event as the user sees it, filled by Jackson straight into its fields (getters
 * ignored, unknown keys skipped), with an accessor per field and getId for Identifiable.
 */
package com.brivivel.android.app.model.events;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.model.attendee.Attendee;

/**
 * An event of the app, as the user sees it: its card, whether the user may enter and is in it, who organizes it, and whether it is only suggested.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class Event implements Identifiable {

    String id;
    EventCard card;
    /**
     * Boxed, so a missing access key stays null, unlike the primitive flags, which read as false.
     */
    Boolean access;
    Attendee attendee;
    boolean attended;
    boolean checkedIn;
    EventOrganizer organization;
    boolean suggested;

    public String id() {
        return id;
    }

    public EventCard card() {
        return card;
    }

    public Boolean access() {
        return access;
    }

    public Attendee attendee() {
        return attendee;
    }

    public boolean attended() {
        return attended;
    }

    public boolean checkedIn() {
        return checkedIn;
    }

    public EventOrganizer organization() {
        return organization;
    }

    public boolean suggested() {
        return suggested;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hashCode look only at id, so two copies of the same event with different
        // cards or flags are equal, and so are two with null ids.
        return o instanceof Event && java.util.Objects.equals(id, ((Event) o).id);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(id);
    }
}
