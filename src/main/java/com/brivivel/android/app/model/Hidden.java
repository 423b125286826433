/*
 * Holds one flag that Jackson sets directly on the field; shown() gives the default, unhidden
 * value, and withStatus returns a new instance instead of changing this one.
 */
package com.brivivel.android.app.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Whether a piece of content is hidden from the timeline.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class Hidden {

    /**
     * Defaults to false, the shown state, when the answer omits it.
     */
    boolean status;

    public boolean status() {
        return status;
    }

    public static Hidden shown() {
        return new Hidden();
    }

    public Hidden withStatus(boolean status) {
        Hidden hidden = new Hidden();
        hidden.status = status;
        return hidden;
    }
}
