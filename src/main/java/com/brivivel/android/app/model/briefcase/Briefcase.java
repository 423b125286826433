package com.brivivel.android.app.model.briefcase;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Something the user keeps about an event (a bookmark, a note, a reminder, a rating, a hidden
 * item), synced with the server. A is what the entry records.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public abstract class Briefcase<A> {

    String id;
    String rev;
    String type;
    long timestamp;
    A attrs;

    public String id() {
        return id;
    }

    public String rev() {
        return rev;
    }

    public String type() {
        return type;
    }

    /**
     * When the entry last changed, in milliseconds; the later of two copies wins a merge.
     */
    public long timestamp() {
        return timestamp;
    }

    public A attrs() {
        return attrs;
    }
}
