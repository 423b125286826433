/*
 * Holds the id of one recommended session; Jackson sets the field directly because getter
 * detection is off, and unknown JSON properties are ignored.
 */
package com.brivivel.android.app.model.recommendations;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One recommended session.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class SessionRecommendation {

    String sessionId;

    public String sessionId() {
        return sessionId;
    }
}
