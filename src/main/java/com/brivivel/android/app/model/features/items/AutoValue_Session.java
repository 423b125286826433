/*
 * Final session type that can be copied through an Android Parcel as fourteen values in a fixed
 * sequence. writeToParcel writes start and end time, the four lists, five strings, the priority
 * map, settings and video. createFromParcel reads the same sequence and passes it to the
 * constructor, which forwards it to the superclass. Because the Parcel carries only values and no
 * names, both methods must list the fields identically.
 */
package com.brivivel.android.app.model.features.items;

import android.os.Parcel;
import android.os.Parcelable;

import org.threeten.bp.LocalDateTime;

import java.util.List;
import java.util.Map;

final class AutoValue_Session extends $AutoValue_Session {

    AutoValue_Session(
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
        super(startTime, endTime, track, speakers, sponsoredBy, files, location, title, type, id, description, priority, settings, video);
    }

    /**
     * Android finds this Creator through the public static field name when it unparcels a session.
     */
    public static final Parcelable.Creator<AutoValue_Session> CREATOR = new Parcelable.Creator<AutoValue_Session>() {
        @Override
        @SuppressWarnings("unchecked")
        public AutoValue_Session createFromParcel(Parcel in) {
            // The loader resolves the nested values read here, such as the Session.Settings and
            // the SessionStreamList.
            ClassLoader loader = AutoValue_Session.class.getClassLoader();
            // The unchecked casts assume the exact types that writeToParcel wrote. Five Strings
            // sit next to each other (location, title, type, id, description), so reordering two
            // of them would swap values silently; for example, the title would appear as the
            // location.
            return new AutoValue_Session(
                    (LocalDateTime) in.readValue(loader),
                    (LocalDateTime) in.readValue(loader),
                    (List<String>) in.readValue(loader),
                    (List<String>) in.readValue(loader),
                    (List<String>) in.readValue(loader),
                    (List<FileItem>) in.readValue(loader),
                    (String) in.readValue(loader),
                    (String) in.readValue(loader),
                    (String) in.readValue(loader),
                    (String) in.readValue(loader),
                    (String) in.readValue(loader),
                    (Map<String, Double>) in.readValue(loader),
                    (Session.Settings) in.readValue(loader),
                    (SessionStreamList) in.readValue(loader));
        }

        @Override
        public AutoValue_Session[] newArray(int size) {
            return new AutoValue_Session[size];
        }
    };

    /**
     * The order here defines the parcel layout that createFromParcel reads back; keep the two in
     * step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(startTime());
        dest.writeValue(endTime());
        dest.writeValue(track());
        dest.writeValue(speakers());
        dest.writeValue(sponsoredBy());
        dest.writeValue(files());
        dest.writeValue(location());
        dest.writeValue(title());
        dest.writeValue(type());
        dest.writeValue(id());
        dest.writeValue(description());
        dest.writeValue(priority());
        dest.writeValue(settings());
        dest.writeValue(video());
    }

    /**
     * Nothing in the parcel is a file descriptor, so the flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
