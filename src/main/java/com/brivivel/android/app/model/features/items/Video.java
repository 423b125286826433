/*
 * Holds one video read from JSON through its fields, skipping unknown keys, and exposes the values
 * through plain accessors. It writes itself to a Parcel as five strings and a long, and reads them
 * back in that order.
 */
package com.brivivel.android.app.model.features.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A video of a gallery: where it plays, its preview image, description and length in seconds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class Video implements Parcelable {

    String id;
    String type;
    String url;
    String previewUrl;
    String description;
    /**
     * This is a primitive, so a video whose JSON has no duration reads as 0 rather than null.
     */
    long duration;

    public String id() {
        return id;
    }

    public String type() {
        return type;
    }

    public String url() {
        return url;
    }

    public String previewUrl() {
        return previewUrl;
    }

    /**
     * Returns the same field as previewUrl().
     */
    public String getPreviewUrl() {
        return previewUrl;
    }

    public String description() {
        return description;
    }

    public long duration() {
        return duration;
    }

    /**
     * The field order here must match writeToParcel exactly: id, type, url, previewUrl,
     * description, then the duration as a long.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            Video value = new Video();
            value.id = in.readString();
            value.type = in.readString();
            value.url = in.readString();
            value.previewUrl = in.readString();
            value.description = in.readString();
            // The long comes after the strings. Reading it earlier would consume bytes that belong
            // to a string.
            value.duration = in.readLong();
            return value;
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(url);
        dest.writeString(previewUrl);
        dest.writeString(description);
        dest.writeLong(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
