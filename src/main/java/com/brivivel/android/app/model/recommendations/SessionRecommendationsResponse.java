package com.brivivel.android.app.model.recommendations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The sessions recommended to the attendee, and how many of them to show.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SessionRecommendationsResponse {

    public List<SessionRecommendation> items = new ArrayList<>();

    public int visibleCount;

    public static SessionRecommendationsResponse empty() {
        return new SessionRecommendationsResponse();
    }
}
