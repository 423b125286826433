/*
 * Models one quick poll as mapped by Jackson, with both timestamps read and written through the
 * full date serializer and deserializer. Its reported timestamp prefers the publication time.
 * getState combines status, the voted count, the public flag and a vote time kept only locally
 * into one of four display states.
 */
package com.brivivel.android.app.model.timeline.quickpoll;

import com.brivivel.android.app.data.Timestamped;
import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.utils.JsonUtils;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class QuickPollEntry implements Timestamped {

    /**
     * the amount of time in milliseconds after voting during which the "thank you" state is shown
     */
    private static final int THANK_YOU_STATE_TIMEOUT = 10 * 60000;


    public String id;
    public String rev;
    public String status;
    public String question;
    public List<String> options;
    public int voted;
    public int votes;
    @JsonDeserialize(as = Date.class, using = JsonUtils.FullDateDeserializer.class)
    @JsonSerialize(using = JsonUtils.FullDateSerializer.class)
    public Date createdAt;
    @JsonDeserialize(as = Date.class, using = JsonUtils.FullDateDeserializer.class)
    @JsonSerialize(using = JsonUtils.FullDateSerializer.class)
    public Date publishedAt;
    public boolean isPublic;
    public Hidden hidden;
    public HashMap<Integer, Integer> stat;
    /**
     * Kept only in memory because Jackson ignores it, so any deserialized entry starts at 0 until
     * the app sets it.
     */
    @JsonIgnore
    public long votedAt = 0l;

    public static class Status {
        public static final String OPEN = "open";
        public static final String CLOSED = "closed";
        public static final String DRAFT = "draft";
    }

    @Override
    public Date getTimeStamp() {
        // Falls back to createdAt for entries never published, and returns null when both are
        // null.
        return publishedAt != null ? publishedAt : createdAt;
    }


    public QuickPollEntry() { }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("QuickPollEntry{");
        sb.append("status='").append(status).append('\'');
        sb.append(", question='").append(question).append('\'');
        sb.append(", options=").append(options);
        sb.append(", voted=").append(voted);
        sb.append(", votes=").append(votes);
        sb.append(", createdAt=").append(createdAt);
        sb.append(", publishedAt=").append(publishedAt);
        sb.append(", isPublic=").append(isPublic);
        // While votedAt is still 0 this prints the epoch instant rather than a vote time.
        sb.append(", votedAt=").append(new Date(votedAt));
        sb.append('}');
        return sb.toString();
    }

    public State getState() {
        // Checks run in order: only an open poll with voted 0 asks the question, and any other
        // public poll shows results, whether voted on or closed.
        if (Status.OPEN.equals(status) && voted == 0) {
            return State.QUESTION;
        } else if (isPublic) {
            return State.RESULT;
        } else {
            // THANKS lasts 600000 ms after votedAt, e.g. a vote 5 minutes ago gives 300000 <=
            // 600000. With votedAt 0 the difference is the whole clock value, so the state is
            // HIDDEN.
            if (System.currentTimeMillis() - votedAt <= THANK_YOU_STATE_TIMEOUT) {
                return State.THANKS;
            } else {
                return State.HIDDEN;
            }
        }
    }

    public enum State {
        QUESTION, THANKS, RESULT, HIDDEN
    }
}
