/*
 * Holds four availability flags and a list of tag ids, all read from JSON by field. isEmpty tells
 * whether anything at all is offered to filter by. equals and hashCode use all five values. The
 * Parcelable form writes them in one order, and createFromParcel reads them back in that order.
 */
package com.brivivel.android.app.model.attendee;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * What attendees can be filtered by here: linked networks, chat availability and the ids of
 * interest tags.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class AttendeeAvailableFilters implements Parcelable {

    boolean twitterAvailable;
    boolean linkedinAvailable;
    boolean facebookAvailable;
    boolean chatterAvailable;
    /**
     * May be null; tags() returns it unchanged. isEmpty treats null as empty, while equals tells a
     * null list from an empty one.
     */
    List<String> tags;

    public boolean twitterAvailable() {
        return twitterAvailable;
    }

    public boolean linkedinAvailable() {
        return linkedinAvailable;
    }

    public boolean facebookAvailable() {
        return facebookAvailable;
    }

    public boolean chatterAvailable() {
        return chatterAvailable;
    }

    public List<String> tags() {
        return tags;
    }

    /**
     * Nothing to filter by.
     */
    /**
     * Nothing at all to filter by.
     */
    public boolean isEmpty() {
        // Example: all four flags false and tags [] gives true; all false and tags ["a"] gives
        // false; chatterAvailable true alone gives false.
        return !twitterAvailable && !linkedinAvailable && !facebookAvailable && !chatterAvailable
                && (tags == null || tags.isEmpty());
    }

    /**
     * All flags false and tags null, which isEmpty reports as empty.
     */
    public static AttendeeAvailableFilters empty() {
        return new AttendeeAvailableFilters();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AttendeeAvailableFilters)) return false;
        AttendeeAvailableFilters that = (AttendeeAvailableFilters) o;
        return twitterAvailable == that.twitterAvailable && linkedinAvailable == that.linkedinAvailable
                && facebookAvailable == that.facebookAvailable && chatterAvailable == that.chatterAvailable
                && java.util.Objects.equals(tags, that.tags);
    }

    @Override
    public int hashCode() {
        // Hashes the same five values that equals compares, so equal filters hash alike.
        return java.util.Objects.hash(twitterAvailable, linkedinAvailable, facebookAvailable, chatterAvailable, tags);
    }

    public static final Creator<AttendeeAvailableFilters> CREATOR = new Creator<AttendeeAvailableFilters>() {
        @Override
        @SuppressWarnings("unchecked")
        public AttendeeAvailableFilters createFromParcel(Parcel in) {
            ClassLoader loader = AttendeeAvailableFilters.class.getClassLoader();
            AttendeeAvailableFilters value = new AttendeeAvailableFilters();
            // writeValue sends each boolean boxed, so it comes back as a Boolean and is unboxed
            // here; a null in the parcel would throw on unboxing.
            value.twitterAvailable = (Boolean) in.readValue(loader);
            value.linkedinAvailable = (Boolean) in.readValue(loader);
            value.facebookAvailable = (Boolean) in.readValue(loader);
            value.chatterAvailable = (Boolean) in.readValue(loader);
            // The cast is unchecked; the list comes back as written by writeValue.
            value.tags = (List<String>) in.readValue(loader);
            return value;
        }

        @Override
        public AttendeeAvailableFilters[] newArray(int size) {
            return new AttendeeAvailableFilters[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must follow the read order in createFromParcel exactly: four flags, then tags.
        dest.writeValue(twitterAvailable);
        dest.writeValue(linkedinAvailable);
        dest.writeValue(facebookAvailable);
        dest.writeValue(chatterAvailable);
        dest.writeValue(tags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }
}
