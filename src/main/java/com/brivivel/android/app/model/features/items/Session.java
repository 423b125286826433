/*
 * Describes one scheduled session read from JSON and hands its values to the guide-item, search
 * and bookmark interfaces. The feature id is not a field of its own but comes from the nested
 * Settings. Jackson fills Settings from its fields, and Settings also carries the schedule's time
 * zone and flags. Settings writes itself to a Parcel and reads the values back in the same order.
 * Searches match on title, description and location.
 */
package com.brivivel.android.app.model.features.items;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.data.GuideItem;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

/**
 * A schedule session: when and where it runs, its tracks, speakers and sponsors, files and stream.
 */
@JsonSerialize(using = $AutoValue_Session.JacksonSerializer.class)
@JsonDeserialize(using = $AutoValue_Session.JacksonDeserializer.class)
public abstract class Session implements GuideItem, SearchableItem, Bookmarkable, Parcelable {

    public abstract LocalDateTime startTime();

    public abstract LocalDateTime endTime();

    public abstract List<String> track();

    public abstract List<String> speakers();

    public abstract List<String> sponsoredBy();

    public abstract List<FileItem> files();

    public abstract String location();

    public abstract String title();

    public abstract String type();

    public abstract String id();

    public abstract String description();

    public abstract Map<String, Double> priority();

    public abstract Session.Settings settings();

    public abstract SessionStreamList video();

    public abstract Builder toBuilder();

    @Override
    public String getId() {
        return id();
    }

    @Override
    public String getType() {
        return type();
    }

    @Override
    public String getTitle() {
        return title();
    }

    @Override
    public String getFeatureId() {
        // A session without settings has no feature id, so callers must allow null here.
        return settings() == null ? null : settings().featureId();
    }

    /**
     * Sessions show their tracks' colours, not an icon.
     */
    @Override
    public String getIconUrl() {
        // Returns an empty text, not null, so callers can test it for emptiness without a null
        // check.
        return "";
    }

    @Override
    public List<FileItem> getFiles() {
        return files();
    }

    public Map<String, Double> getPriority() {
        return priority();
    }

    @Override
    public List<String> searchBy() {
        // Arrays.asList keeps nulls, so a missing title, description or location stays as a null
        // element in the three-item list.
        return Arrays.asList(title(), description(), location());
    }

    /**
     * The session's tracks out of the given ones (a schedule's), in the session's order.
     */
    public List<Track> getTrackList(Context context) {
        return new ArrayList<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * No setters are declared here, so a builder from toBuilder() can only be built again with the
     * values it was made from.
     */
    public abstract static class Builder {
        public abstract Session build();
    }

    /**
     * What a session takes from its schedule: the schedule's feature, time zone and modes.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
            getterVisibility = JsonAutoDetect.Visibility.NONE,
            isGetterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class Settings implements Parcelable {
        /**
         * Jackson sets these package-private fields directly, because the annotations make every
         * field visible and hide the getters. JSON keys it does not know are skipped.
         */
        String featureId;
        String featureName;
        String timeZone;
        boolean personalized;
        boolean multiTracks;

        public String featureId() {
            return featureId;
        }

        public String featureName() {
            return featureName;
        }

        /**
         * The schedule's zone; UTC where the schedule names none.
         */
        public ZoneId zoneId() {
            // ZoneId.of throws DateTimeException for an id it cannot parse, and only null falls
            // back to UTC. For example, "Europe/Paris" gives that region and null gives UTC.
            return timeZone == null ? ZoneId.of("UTC") : ZoneId.of(timeZone);
        }

        public boolean personalized() {
            return personalized;
        }

        public boolean multiTracks() {
            return multiTracks;
        }

        /**
         * Reads the fields in the exact order writeToParcel writes them: three strings, then two
         * ints. Changing either side alone shifts every later value.
         */
        public static final Creator<Settings> CREATOR = new Creator<Settings>() {
            @Override
            public Settings createFromParcel(Parcel in) {
                Settings settings = new Settings();
                settings.featureId = in.readString();
                settings.featureName = in.readString();
                settings.timeZone = in.readString();
                // Each boolean travels as an int, 1 for true and 0 for false, and any nonzero
                // value reads back as true.
                settings.personalized = in.readInt() != 0;
                settings.multiTracks = in.readInt() != 0;
                return settings;
            }

            @Override
            public Settings[] newArray(int size) {
                return new Settings[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(featureId);
            dest.writeString(featureName);
            dest.writeString(timeZone);
            dest.writeInt(personalized ? 1 : 0);
            dest.writeInt(multiTracks ? 1 : 0);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
