/*
 * Holds one dated entry with an id and a list of sessions. Jackson fills the package-private
 * fields directly, because getter detection is off and field visibility is ANY, and unknown JSON
 * keys are skipped. writeToParcel and CREATOR move id, date and sessions through an Android Parcel
 * in that order, so the two must stay aligned.
 */
package com.brivivel.android.app.model.features.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.threeten.bp.LocalDate;

import java.util.List;

/**
 * A day of a schedule and its sessions.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class Day implements Parcelable {

    String id;
    LocalDate date;
    /**
     * The list is not copied or checked, so null stays null if the JSON leaves sessions out.
     */
    List<Session> sessions;

    public String id() {
        return id;
    }

    public LocalDate date() {
        return date;
    }

    public List<Session> sessions() {
        return sessions;
    }

    /**
     * Android finds this Creator by its static name and uses it to rebuild a Day; fields are set
     * directly on a new instance.
     */
    public static final Creator<Day> CREATOR = new Creator<Day>() {
        @Override
        @SuppressWarnings("unchecked")
        public Day createFromParcel(Parcel in) {
            ClassLoader loader = Day.class.getClassLoader();
            Day value = new Day();
            value.id = (String) in.readValue(loader);
            value.date = (LocalDate) in.readValue(loader);
            // The unchecked cast assumes a List of Session was written; the loader lets the
            // Session elements be resolved.
            value.sessions = (List<Session>) in.readValue(loader);
            return value;
        }

        @Override
        public Day[] newArray(int size) {
            return new Day[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order id, date, sessions must match the reads above.
        dest.writeValue(id);
        dest.writeValue(date);
        dest.writeValue(sessions);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
