/*
 * Holds a tag's id and name, which Jackson sets straight into the fields. Both pass through a
 * Parcel as written values, id first.
 */
package com.brivivel.android.app.model.profile.tags;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An interest tag.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class Tag implements Parcelable {

    String id;
    String name;

    public String id() {
        return id;
    }

    public String name() {
        return name;
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        @SuppressWarnings("unchecked")
        public Tag createFromParcel(Parcel in) {
            // readValue takes the loader, and the order here must match writeToParcel or id and
            // name trade places.
            ClassLoader loader = Tag.class.getClassLoader();
            Tag value = new Tag();
            value.id = (String) in.readValue(loader);
            value.name = (String) in.readValue(loader);
            return value;
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue accepts null, so a tag with no id or name still makes the round trip and
        // reads back null.
        dest.writeValue(id);
        dest.writeValue(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
