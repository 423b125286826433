package com.brivivel.android.app.model.features.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A schedule track.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class Track implements Parcelable {

    String id;
    String title;

    public String id() {
        return id;
    }

    public String title() {
        return title;
    }

    public static final Creator<Track> CREATOR = new Creator<Track>() {
        @Override
        @SuppressWarnings("unchecked")
        public Track createFromParcel(Parcel in) {
            ClassLoader loader = Track.class.getClassLoader();
            Track value = new Track();
            value.id = (String) in.readValue(loader);
            value.title = (String) in.readValue(loader);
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
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
