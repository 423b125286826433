/*
 * Holds a badge's id and attributes, which Jackson fills directly into the fields. Both move
 * through a Parcel as written values, id first, then attrs.
 */
package com.brivivel.android.app.model.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An attendee's badge: its id and what it shows.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class Badge implements Parcelable {

    String id;
    BadgeAttributes attrs;

    public String id() {
        return id;
    }

    public BadgeAttributes attrs() {
        return attrs;
    }

    public static final Creator<Badge> CREATOR = new Creator<Badge>() {
        @Override
        @SuppressWarnings("unchecked")
        public Badge createFromParcel(Parcel in) {
            // The loader lets readValue find the BadgeAttributes creator; the reads must follow
            // the order writeToParcel uses.
            ClassLoader loader = Badge.class.getClassLoader();
            Badge value = new Badge();
            value.id = (String) in.readValue(loader);
            value.attrs = (BadgeAttributes) in.readValue(loader);
            return value;
        }

        @Override
        public Badge[] newArray(int size) {
            return new Badge[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // attrs is written as a value, so a null attrs comes back as null after the round trip.
        dest.writeValue(id);
        dest.writeValue(attrs);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
