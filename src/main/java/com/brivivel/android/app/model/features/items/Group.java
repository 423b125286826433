/*
 * Represents a category with an id, a name and an iconId string. Jackson fills the fields
 * directly, while all and uncategorized build local entries whose names come from string
 * resources. A group can also be copied through an Android Parcel, where writeToParcel and CREATOR
 * move id, name and iconId in that order.
 */
package com.brivivel.android.app.model.features.items;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.R;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A category that items are filed under (a sponsor level, a map group, a speaker group).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class Group implements Parcelable {

    String id;
    String name;
    /**
     * Parsed from JSON and carried through parcels, but iconId() does not read it.
     */
    String iconId;

    public String id() {
        return id;
    }

    public String name() {
        return name;
    }

    /**
     * The pin that marks the group's places, as Place.getGroupIcon marks a place.
     */
    public int iconId() {
        // The result is the same drawable resource for every group and does not depend on any
        // field.
        return R.drawable.ic_map_pin;
    }

    /**
     * The "all groups" entry of the filters.
     */
    public static Group all(Context context) {
        // The name is localized through the given context, so it follows the current locale; the
        // id stays the fixed string and iconId stays null.
        return create("id_all", context.getString(R.string.all));
    }

    /**
     * The group of items filed under none.
     */
    public static Group uncategorized(Context context) {
        return create("id_uncategorized", context.getString(R.string.uncategorized));
    }

    /**
     * Only the two factories above call this; groups from JSON are filled by Jackson instead.
     */
    private static Group create(String id, String name) {
        Group group = new Group();
        group.id = id;
        group.name = name;
        return group;
    }

    /**
     * Android looks up this static Creator when a Group arrives in a Parcel, including when one is
     * read as a place's placeGroup.
     */
    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        @SuppressWarnings("unchecked")
        public Group createFromParcel(Parcel in) {
            ClassLoader loader = Group.class.getClassLoader();
            Group value = new Group();
            value.id = (String) in.readValue(loader);
            value.name = (String) in.readValue(loader);
            value.iconId = (String) in.readValue(loader);
            return value;
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, name, iconId must stay the same as the reads in createFromParcel.
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(iconId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
