/*
 * Holds a short attendee record that Jackson fills straight from its fields, ignoring unknown JSON
 * keys and any getters, and that Android can pass between components as a Parcelable.
 * writeToParcel writes the six fields with writeValue in a fixed order, and CREATOR reads them
 * back with readValue in that same order, so both sides must change together.
 */
package com.brivivel.android.app.model.attendee;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

/**
 * An attendee in brief, as lists of recent people and mentions show it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class AttendeeStripped implements Parcelable {

    /**
     * Jackson reads and writes these package-private fields directly, because field visibility is
     * ANY and getter detection is off; the id()-style accessors play no part in JSON.
     */
    String id;
    String name;
    String icon;
    String company;
    String position;
    Date createdAt;

    public String id() {
        return id;
    }

    public String name() {
        return name;
    }

    public String icon() {
        return icon;
    }

    public String company() {
        return company;
    }

    public String position() {
        return position;
    }

    public Date createdAt() {
        return createdAt;
    }

    public static final Creator<AttendeeStripped> CREATOR = new Creator<AttendeeStripped>() {
        @Override
        @SuppressWarnings("unchecked")
        public AttendeeStripped createFromParcel(Parcel in) {
            // readValue takes a class loader to rebuild each value; a field written as null reads
            // back as null, so any of the six may stay null.
            ClassLoader loader = AttendeeStripped.class.getClassLoader();
            AttendeeStripped value = new AttendeeStripped();
            value.id = (String) in.readValue(loader);
            value.name = (String) in.readValue(loader);
            value.icon = (String) in.readValue(loader);
            value.company = (String) in.readValue(loader);
            value.position = (String) in.readValue(loader);
            value.createdAt = (Date) in.readValue(loader);
            return value;
        }

        @Override
        public AttendeeStripped[] newArray(int size) {
            return new AttendeeStripped[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the read order in createFromParcel; swapping two lines here alone would
        // put one field's value into another on the receiving side.
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(icon);
        dest.writeValue(company);
        dest.writeValue(position);
        dest.writeValue(createdAt);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
