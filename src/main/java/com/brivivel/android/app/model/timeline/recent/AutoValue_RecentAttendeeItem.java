/*
 * Immutable value holding two attendee lists for a recent attendee entry, created only through its
 * nested Builder. The builder rejects null in each setter and reports every unset property
 * together at build time, so a built instance never holds a null list. Equality and hashing follow
 * the two lists' own equals and hashCode.
 */
package com.brivivel.android.app.model.timeline.recent;

import com.brivivel.android.app.model.attendee.AttendeeStripped;

import java.util.List;

public final class AutoValue_RecentAttendeeItem extends RecentAttendeeItem {

    private final List<AttendeeStripped> topRecents;
    private final List<AttendeeStripped> otherRecents;

    /**
     * Private, so the Builder is the sole creator and both arguments have already been checked as
     * non-null.
     */
    private AutoValue_RecentAttendeeItem(List<AttendeeStripped> topRecents, List<AttendeeStripped> otherRecents) {
        this.topRecents = topRecents;
        this.otherRecents = otherRecents;
    }

    @Override
    public List<AttendeeStripped> topRecents() {
        return topRecents;
    }

    @Override
    public List<AttendeeStripped> otherRecents() {
        return otherRecents;
    }

    @Override
    public String toString() {
        return "RecentAttendeeItem{"
                + "topRecents=" + topRecents + ", "
                + "otherRecents=" + otherRecents
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof RecentAttendeeItem) {
            RecentAttendeeItem that = (RecentAttendeeItem) o;
            return (this.topRecents.equals(that.topRecents()) && this.otherRecents.equals(that.otherRecents()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes both list hashes using the multiplier 1000003, with int overflow wrapping. With an
        // empty topRecents (hash 1) the first steps give 1000003, then 1000003 ^ 1 = 1000002.
        int h = 1;
        h *= 1000003;
        h ^= this.topRecents.hashCode();
        h *= 1000003;
        h ^= this.otherRecents.hashCode();
        return h;
    }

    public static final class Builder extends RecentAttendeeItem.Builder {
        private List<AttendeeStripped> topRecents;
        private List<AttendeeStripped> otherRecents;
        @Override
        public RecentAttendeeItem.Builder topRecents(List<AttendeeStripped> topRecents) {
            // Fails at once on null, so the later check in build only catches setters that were
            // never called.
            if (topRecents == null) {
                throw new NullPointerException("Null topRecents");
            }
            this.topRecents = topRecents;
            return this;
        }
        @Override
        public RecentAttendeeItem.Builder otherRecents(List<AttendeeStripped> otherRecents) {
            if (otherRecents == null) {
                throw new NullPointerException("Null otherRecents");
            }
            this.otherRecents = otherRecents;
            return this;
        }
        @Override
        public RecentAttendeeItem build() {
            // Collects every missing name before throwing, e.g. with neither set the message is
            // "Missing required properties: topRecents otherRecents".
            String missing = "";
            if (this.topRecents == null) {
                missing += " topRecents";
            }
            if (this.otherRecents == null) {
                missing += " otherRecents";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_RecentAttendeeItem(
                this.topRecents,
                this.otherRecents);
        }
    }

}
