package com.brivivel.android.app.model.timeline.recent;

import com.brivivel.android.app.model.attendee.AttendeeStripped;

import java.util.List;

/**
 * The timeline's row of people who joined lately: the first ones shown large, the rest small.
 */
public abstract class RecentAttendeeItem {

    public abstract List<AttendeeStripped> topRecents();

    public abstract List<AttendeeStripped> otherRecents();

    public static Builder builder() {
        return new AutoValue_RecentAttendeeItem.Builder();
    }

    public abstract static class Builder {
        public abstract Builder topRecents(List<AttendeeStripped> topRecents);

        public abstract Builder otherRecents(List<AttendeeStripped> otherRecents);

        public abstract RecentAttendeeItem build();
    }
}
