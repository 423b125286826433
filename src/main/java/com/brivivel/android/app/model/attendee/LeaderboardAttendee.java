/*
 * Adds a leaderboard place and a score to the fields inherited from Attendee; Jackson fills both
 * ints straight from the fields, skips unknown keys, and leaves either at 0 when the JSON lacks
 * it.
 */
package com.brivivel.android.app.model.attendee;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An attendee with its place on the leaderboard and its points.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class LeaderboardAttendee extends Attendee {

    int leaderboardPosition;
    int score;

    public int leaderboardPosition() {
        return leaderboardPosition;
    }

    public int score() {
        return score;
    }
}
