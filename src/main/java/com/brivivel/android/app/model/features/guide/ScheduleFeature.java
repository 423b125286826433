/*
 * Describes an event schedule as an abstract value, which Jackson maps through the classes its
 * annotations name. Beside the accessors, it answers two mode questions from its optional settings
 * and flattens its days into one list of sessions for bookmarking. SESSION_TIME_SORT_COMPARATOR
 * gives callers a start-time order, which that list does not apply on its own.
 */
package com.brivivel.android.app.model.features.guide;

import com.brivivel.android.app.model.features.BookmarkableFeature;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Track;
import com.brivivel.android.app.model.registration.Registration;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * An event's schedule: its tracks and days, its registration, and its settings.
 */
@JsonSerialize(using = $AutoValue_ScheduleFeature.JacksonSerializer.class)
@JsonDeserialize(using = $AutoValue_ScheduleFeature.JacksonDeserializer.class)
public abstract class ScheduleFeature implements Feature, BookmarkableFeature {

    public abstract String type();

    public abstract String id();

    public abstract String name();

    public abstract String icon();

    public abstract String sorting();

    public abstract Map<String, Double> priority();

    public abstract List<Track> tracks();

    public abstract List<Day> days();

    public abstract Registration registration();

    public abstract ScheduleFeature.Settings settings();

    /**
     * Sessions ordered by start time.
     */
    public static final Comparator<Session> SESSION_TIME_SORT_COMPARATOR = Utils.compareBy(Session::startTime);

    /**
     * False when settings is null, so a schedule without settings never counts as one for
     * registration; otherwise the settings flag decides.
     */
    public boolean forRegistration() {
        return settings() != null && settings().forRegistration();
    }

    /**
     * Uses the same null guard as forRegistration: no settings means not personalized.
     */
    public boolean isPersonalized() {
        return settings() != null && settings().isPersonalized();
    }

    /**
     * Every session of every day, in day order.
     */
    @Override
    public List<Session> getBookmarkableItems() {
        // Builds a new list on each call, so callers may change it freely. Sessions keep their
        // order within each day, and nothing is sorted by time or de-duplicated.
        List<Session> sessions = new ArrayList<>();
        for (Day day : Utils.emptyIfNull(days())) {
            sessions.addAll(Utils.emptyIfNull(day.sessions()));
        }
        return sessions;
    }

    /**
     * The schedule's time zone and modes.
     */
    @JsonSerialize(using = $AutoValue_ScheduleFeature_Settings.JacksonSerializer.class)
    @JsonDeserialize(using = $AutoValue_ScheduleFeature_Settings.JacksonDeserializer.class)
    public abstract static class Settings {

        public abstract String timeZone();

        public abstract boolean multiTrack();

        public abstract boolean isPersonalized();

        public abstract boolean forRegistration();
    }
}
