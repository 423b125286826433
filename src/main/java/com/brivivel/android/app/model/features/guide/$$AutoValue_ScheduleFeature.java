/*
 * Holds the ten values of a schedule feature, the six common feature values plus tracks, days,
 * registration and settings, and gives them value semantics. Only id is required at construction.
 * equals and hashCode cover all ten fields in one fixed order and rely on the Settings value's own
 * equals and hashCode, so two schedules whose settings hold equal values compare equal even when
 * the Settings objects are distinct.
 */
package com.brivivel.android.app.model.features.guide;

import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Track;
import com.brivivel.android.app.model.registration.Registration;

import java.util.List;
import java.util.Map;

/**
 * The value layer of {@link ScheduleFeature}: fields, accessors, equals, hashCode and toString.
 */
abstract class $$AutoValue_ScheduleFeature extends ScheduleFeature {

    private final String type;

    private final String id;

    private final String name;

    private final String icon;

    private final String sorting;

    private final Map<String, Double> priority;

    private final List<Track> tracks;

    private final List<Day> days;

    private final Registration registration;

    private final ScheduleFeature.Settings settings;

    /**
     * Values are stored in declaration order and by reference; the lists, the registration and the
     * settings are not copied. registration and settings may be null.
     */
    $$AutoValue_ScheduleFeature(
            String type,
            String id,
            String name,
            String icon,
            String sorting,
            Map<String, Double> priority,
            List<Track> tracks,
            List<Day> days,
            Registration registration,
            ScheduleFeature.Settings settings) {
        this.type = type;
        // A null id throws NullPointerException with the message "Null id", so construction never
        // completes without one.
        if (id == null) {
            throw new NullPointerException("Null id");
        }
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.sorting = sorting;
        this.priority = priority;
        this.tracks = tracks;
        this.days = days;
        this.registration = registration;
        this.settings = settings;
    }

    @Override
    public String type() {
        return type;
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public String icon() {
        return icon;
    }

    @Override
    public String sorting() {
        return sorting;
    }

    @Override
    public Map<String, Double> priority() {
        return priority;
    }

    @Override
    public List<Track> tracks() {
        return tracks;
    }

    @Override
    public List<Day> days() {
        return days;
    }

    @Override
    public Registration registration() {
        return registration;
    }

    /**
     * May be null; ScheduleFeature's forRegistration and isPersonalized check for that before
     * reading the flags.
     */
    @Override
    public ScheduleFeature.Settings settings() {
        return settings;
    }

    @Override
    public String toString() {
        return "ScheduleFeature{"
                + "type=" + type + ", "
                + "id=" + id + ", "
                + "name=" + name + ", "
                + "icon=" + icon + ", "
                + "sorting=" + sorting + ", "
                + "priority=" + priority + ", "
                + "tracks=" + tracks + ", "
                + "days=" + days + ", "
                + "registration=" + registration + ", "
                + "settings=" + settings
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares against any ScheduleFeature through its accessors, so other implementations of
        // the abstract type can be equal; null or another type gives false.
        if (o instanceof ScheduleFeature) {
            ScheduleFeature that = (ScheduleFeature) o;
            // Each nullable field matches when both sides are null or equals holds; settings is
            // compared by value through Settings.equals, and registration by the equals that
            // Registration defines.
            return (this.type == null ? that.type() == null : this.type.equals(that.type()))
                    && this.id.equals(that.id())
                    && (this.name == null ? that.name() == null : this.name.equals(that.name()))
                    && (this.icon == null ? that.icon() == null : this.icon.equals(that.icon()))
                    && (this.sorting == null ? that.sorting() == null : this.sorting.equals(that.sorting()))
                    && (this.priority == null ? that.priority() == null : this.priority.equals(that.priority()))
                    && (this.tracks == null ? that.tracks() == null : this.tracks.equals(that.tracks()))
                    && (this.days == null ? that.days() == null : this.days.equals(that.days()))
                    && (this.registration == null ? that.registration() == null : this.registration.equals(that.registration()))
                    && (this.settings == null ? that.settings() == null : this.settings.equals(that.settings()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Start at 1, then per field multiply by 1000003 and XOR in its hash, 0 for null.
        // Reordering the fields changes the result, so a new field has to be added to equals and
        // here alike to keep equal values hashing alike.
        int h = 1;
        h *= 1000003;
        h ^= (type == null) ? 0 : type.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (icon == null) ? 0 : icon.hashCode();
        h *= 1000003;
        h ^= (sorting == null) ? 0 : sorting.hashCode();
        h *= 1000003;
        h ^= (priority == null) ? 0 : priority.hashCode();
        h *= 1000003;
        h ^= (tracks == null) ? 0 : tracks.hashCode();
        h *= 1000003;
        h ^= (days == null) ? 0 : days.hashCode();
        h *= 1000003;
        h ^= (registration == null) ? 0 : registration.hashCode();
        h *= 1000003;
        h ^= (settings == null) ? 0 : settings.hashCode();
        return h;
    }
}
