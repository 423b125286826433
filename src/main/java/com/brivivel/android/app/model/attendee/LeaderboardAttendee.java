package com.brivivel.android.app.model.attendee;

import com.brivivel.android.app.data.Identifiable;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An attendee's place on the leaderboard.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class LeaderboardAttendee implements Identifiable {

    String id;
    int leaderboardPosition;
    int score;

    public String id() {
        return id;
    }

    public int leaderboardPosition() {
        return leaderboardPosition;
    }

    public int score() {
        return score;
    }

    @Override
    public String getId() {
        return id;
    }
}
