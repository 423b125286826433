/*
 * Holds a session's start and end times, track, speaker and sponsor lists, files, text fields,
 * settings and video in final fields, and defines equality, hashing and text output over all
 * fourteen in declaration order. Only id must be non-null. toBuilder opens a Builder seeded with
 * this instance's values, and its build passes them back in constructor order to create a new
 * AutoValue_Session while the original stays as it was.
 */
package com.brivivel.android.app.model.features.items;

import org.threeten.bp.LocalDateTime;

import java.util.List;
import java.util.Map;

/**
 * The value layer of {@link Session}: fields, accessors, equals, hashCode and toString.
 */
abstract class $$AutoValue_Session extends Session {

    /**
     * Times are org.threeten.bp LocalDateTime values, which carry no time zone or offset; either
     * may be null.
     */
    private final LocalDateTime startTime;

    private final LocalDateTime endTime;

    private final List<String> track;

    private final List<String> speakers;

    private final List<String> sponsoredBy;

    private final List<FileItem> files;

    private final String location;

    private final String title;

    private final String type;

    private final String id;

    private final String description;

    private final Map<String, Double> priority;

    private final Session.Settings settings;

    /**
     * Holds one SessionStreamList. As with the list and map fields, the reference passed in is
     * kept as is.
     */
    private final SessionStreamList video;

    /**
     * Fourteen parameters matched by position. location, title, type, id and description are all
     * String, so a swapped pair among them compiles and is stored in the wrong fields without any
     * error.
     */
    $$AutoValue_Session(
            LocalDateTime startTime,
            LocalDateTime endTime,
            List<String> track,
            List<String> speakers,
            List<String> sponsoredBy,
            List<FileItem> files,
            String location,
            String title,
            String type,
            String id,
            String description,
            Map<String, Double> priority,
            Session.Settings settings,
            SessionStreamList video) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.track = track;
        this.speakers = speakers;
        this.sponsoredBy = sponsoredBy;
        this.files = files;
        this.location = location;
        this.title = title;
        this.type = type;
        // Checked after the earlier fields are assigned; a null id still ends construction with
        // NullPointerException("Null id").
        if (id == null) {
            throw new NullPointerException("Null id");
        }
        this.id = id;
        this.description = description;
        this.priority = priority;
        this.settings = settings;
        this.video = video;
    }

    @Override
    public LocalDateTime startTime() {
        return startTime;
    }

    @Override
    public LocalDateTime endTime() {
        return endTime;
    }

    @Override
    public List<String> track() {
        return track;
    }

    @Override
    public List<String> speakers() {
        return speakers;
    }

    @Override
    public List<String> sponsoredBy() {
        return sponsoredBy;
    }

    @Override
    public List<FileItem> files() {
        return files;
    }

    @Override
    public String location() {
        return location;
    }

    @Override
    public String title() {
        return title;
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
    public String description() {
        return description;
    }

    @Override
    public Map<String, Double> priority() {
        return priority;
    }

    @Override
    public Session.Settings settings() {
        return settings;
    }

    @Override
    public SessionStreamList video() {
        return video;
    }

    @Override
    public String toString() {
        return "Session{"
                + "startTime=" + startTime + ", "
                + "endTime=" + endTime + ", "
                + "track=" + track + ", "
                + "speakers=" + speakers + ", "
                + "sponsoredBy=" + sponsoredBy + ", "
                + "files=" + files + ", "
                + "location=" + location + ", "
                + "title=" + title + ", "
                + "type=" + type + ", "
                + "id=" + id + ", "
                + "description=" + description + ", "
                + "priority=" + priority + ", "
                + "settings=" + settings + ", "
                + "video=" + video
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Session) {
            Session that = (Session) o;
            // startTime and endTime use LocalDateTime.equals, which compares the date and time
            // values, so two separate objects for the same date and time count as equal.
            return (this.startTime == null ? that.startTime() == null : this.startTime.equals(that.startTime()))
                    && (this.endTime == null ? that.endTime() == null : this.endTime.equals(that.endTime()))
                    && (this.track == null ? that.track() == null : this.track.equals(that.track()))
                    && (this.speakers == null ? that.speakers() == null : this.speakers.equals(that.speakers()))
                    && (this.sponsoredBy == null ? that.sponsoredBy() == null : this.sponsoredBy.equals(that.sponsoredBy()))
                    && (this.files == null ? that.files() == null : this.files.equals(that.files()))
                    && (this.location == null ? that.location() == null : this.location.equals(that.location()))
                    && (this.title == null ? that.title() == null : this.title.equals(that.title()))
                    && (this.type == null ? that.type() == null : this.type.equals(that.type()))
                    && this.id.equals(that.id())
                    && (this.description == null ? that.description() == null : this.description.equals(that.description()))
                    && (this.priority == null ? that.priority() == null : this.priority.equals(that.priority()))
                    && (this.settings == null ? that.settings() == null : this.settings.equals(that.settings()))
                    && (this.video == null ? that.video() == null : this.video.equals(that.video()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each of the fourteen fields, in declaration order, is mixed in by multiplying h by
        // 1000003 and XORing in its hash. A null startTime adds 0, so h is still 1000003 when the
        // multiply for endTime runs.
        int h = 1;
        h *= 1000003;
        h ^= (startTime == null) ? 0 : startTime.hashCode();
        h *= 1000003;
        h ^= (endTime == null) ? 0 : endTime.hashCode();
        h *= 1000003;
        h ^= (track == null) ? 0 : track.hashCode();
        h *= 1000003;
        h ^= (speakers == null) ? 0 : speakers.hashCode();
        h *= 1000003;
        h ^= (sponsoredBy == null) ? 0 : sponsoredBy.hashCode();
        h *= 1000003;
        h ^= (files == null) ? 0 : files.hashCode();
        h *= 1000003;
        h ^= (location == null) ? 0 : location.hashCode();
        h *= 1000003;
        h ^= (title == null) ? 0 : title.hashCode();
        h *= 1000003;
        h ^= (type == null) ? 0 : type.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (description == null) ? 0 : description.hashCode();
        h *= 1000003;
        h ^= (priority == null) ? 0 : priority.hashCode();
        h *= 1000003;
        h ^= (settings == null) ? 0 : settings.hashCode();
        h *= 1000003;
        h ^= (video == null) ? 0 : video.hashCode();
        return h;
    }

    /**
     * Returns a new Builder on every call, filled from this instance. The builder holds the same
     * list, map and object references, not copies of them.
     */
    @Override
    public Session.Builder toBuilder() {
        return new Builder(this);
    }

    /**
     * A mutable mirror of the fourteen Session fields that carries values from an existing
     * instance to a new build.
     */
    static final class Builder extends Session.Builder {
        private LocalDateTime startTime;
        private LocalDateTime endTime;
        private List<String> track;
        private List<String> speakers;
        private List<String> sponsoredBy;
        private List<FileItem> files;
        private String location;
        private String title;
        private String type;
        private String id;
        private String description;
        private Map<String, Double> priority;
        private Session.Settings settings;
        private SessionStreamList video;

        /**
         * Reads each value through source's accessors, so it accepts any Session, not only
         * instances of this class.
         */
        Builder(Session source) {
            this.startTime = source.startTime();
            this.endTime = source.endTime();
            this.track = source.track();
            this.speakers = source.speakers();
            this.sponsoredBy = source.sponsoredBy();
            this.files = source.files();
            this.location = source.location();
            this.title = source.title();
            this.type = source.type();
            this.id = source.id();
            this.description = source.description();
            this.priority = source.priority();
            this.settings = source.settings();
            this.video = source.video();
        }

        @Override
        public Session build() {
            // The arguments have to stay in the constructor's order, startTime through video. Each
            // call makes a new instance from the builder's current values, so one builder can
            // produce several equal Sessions.
            return new AutoValue_Session(startTime, endTime, track, speakers, sponsoredBy, files, location, title, type, id, description, priority, settings, video);
        }
    }
}
