package com.brivivel.android.app.model.briefcase.bookmarks;

import com.brivivel.android.app.model.features.items.Session;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A session in the user's schedule, with its reminder; a disabled one is kept hidden.
 */
public class ScheduleBriefcase extends BookmarkBriefcase<ScheduleBriefcase.ScheduleAttrs> {

    ScheduleBriefcase() {
    }

    private ScheduleBriefcase(String eventId, ScheduleAttrs attrs, boolean enabled) {
        super("schedule", eventId, attrs.session, !enabled, attrs);
    }

    /**
     * The session, reminded the given minutes before it starts.
     */
    public static ScheduleBriefcase create(String eventId, Session session, int minutesBefore, boolean enabled) {
        ScheduleAttrs attrs = new ScheduleAttrs();
        attrs.session = session.id();
        attrs.reminder = minutesBefore;
        return new ScheduleBriefcase(eventId, attrs, enabled);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ScheduleAttrs extends BookmarkAttrs {
        public String session;
        public int reminder;

        public String session() {
            return session;
        }

        public int reminder() {
            return reminder;
        }
    }
}
