package com.brivivel.android.app.model.timeline.recent;

import com.brivivel.android.app.model.attendee.AttendeeStripped;
import com.brivivel.android.app.model.timeline.TimeLineItem;

import java.util.Date;

import java.util.List;

/**
 * The timeline's row of people who joined lately: the first ones shown large, the rest small.
 * It is dated now, so it leads the timeline.
 */
public abstract class RecentAttendeeItem implements TimeLineItem {

    public abstract List<AttendeeStripped> topRecents();

    public abstract List<AttendeeStripped> otherRecents();

    @Override
    public String getId() {
        return "recent_attendees";
    }

    @Override
    public Date getTimeStamp() {
        return new Date();
    }

    @Override
    public EntryType getTimeLineType() {
        return EntryType.RECENT_ATTENDEES;
    }

    public static Builder builder() {
        return new AutoValue_RecentAttendeeItem.Builder();
    }

    public abstract static class Builder {
        public abstract Builder topRecents(List<AttendeeStripped> topRecents);

        public abstract Builder otherRecents(List<AttendeeStripped> otherRecents);

        public abstract RecentAttendeeItem build();
    }
}
