/*
 * Holds a schedule track that Jackson fills straight from its fields, skipping unknown keys, and
 * turns the track's colour text into an Android colour int. Two factory methods make filter
 * entries with fixed ids and localized titles. The class writes itself to a Parcel as three values
 * and reads them back in the same order.
 */
package com.brivivel.android.app.model.features.items;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.R;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A schedule track, with the colour its sessions show.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class Track implements Parcelable {

    String id;
    String title;
    String color;

    public String id() {
        return id;
    }

    public String title() {
        return title;
    }

    public String color() {
        return color;
    }

    /**
     * The track's colour as a colour int; grey where it has none.
     */
    public int parseColor() {
        // Color.parseColor throws IllegalArgumentException for text it cannot read, and only null
        // or empty text falls back. For example, "#FF0000" gives opaque red, and no colour gives
        // Color.GRAY.
        return color == null || color.isEmpty() ? Color.GRAY : Color.parseColor(color);
    }

    /**
     * The "all tracks" entry of the filters.
     */
    public static Track all(Context context) {
        Track track = new Track();
        // The fixed id lets filter code tell this entry apart from real tracks. Since it has no
        // colour, parseColor gives grey.
        track.id = "id_all";
        track.title = context.getString(R.string.all);
        return track;
    }

    /**
     * The filters' entry for the sessions that have no track.
     */
    public static Track none(Context context) {
        Track track = new Track();
        // The fixed id keeps this entry apart from both real tracks and the "id_all" entry.
        track.id = "id_none";
        track.title = context.getString(R.string.no_track);
        return track;
    }

    /**
     * Reads id, title and colour in the order writeToParcel writes them. Using writeValue and
     * readValue lets each of them be null.
     */
    public static final Creator<Track> CREATOR = new Creator<Track>() {
        @Override
        @SuppressWarnings("unchecked")
        public Track createFromParcel(Parcel in) {
            ClassLoader loader = Track.class.getClassLoader();
            Track value = new Track();
            value.id = (String) in.readValue(loader);
            value.title = (String) in.readValue(loader);
            value.color = (String) in.readValue(loader);
            return value;
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(title);
        dest.writeValue(color);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
