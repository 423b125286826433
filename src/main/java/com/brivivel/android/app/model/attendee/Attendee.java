/*
 * Jackson fills the private fields directly. name, icon and banned are read through helper objects
 * passed to Utils.nullSafe, and getTitle and getIconUrl reuse name and icon for the bookmark and
 * follow views. Two attendees are equal when their ids are equal. The Parcelable form writes the
 * eight fields in one fixed order, and createFromParcel reads them back in that same order.
 */
package com.brivivel.android.app.model.attendee;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.data.Followable;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Collections;
import java.util.List;

import app.rx.attendee.AttendeeBanned;
import app.rx.attendee.AttendeeIcon;
import app.rx.attendee.AttendeeName;

/**
 * An event's attendee: its badge, its account profile, check-in and lead state, the organizations
 * it stands for and its registration QR codes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class Attendee implements Bookmarkable, Followable, Parcelable {

    private String id;
    private String inviteStatus;
    private boolean checkedIn;
    private boolean leadsEnabled;
    private Badge badge;
    private Profile profile;
    private List<Persona> personas;
    private List<AttendeeQRCode> barcodes;

    public Attendee() {
    }

    public String id() {
        return id;
    }

    @Override
    public String getId() {
        return id;
    }

    public String inviteStatus() {
        return inviteStatus;
    }

    public boolean checkedIn() {
        return checkedIn;
    }

    public boolean isLeadsEnabled() {
        return leadsEnabled;
    }

    public Badge badge() {
        return badge;
    }

    public Profile profile() {
        return profile;
    }

    public List<Persona> personas() {
        // A missing list is given out as an empty one but stays null in the field, and is parceled
        // as null.
        return personas == null ? Collections.emptyList() : personas;
    }

    public List<AttendeeQRCode> barcodes() {
        return barcodes == null ? Collections.emptyList() : barcodes;
    }

    /**
     * The badge name, or null when the badge has none.
     */
    public String name() {
        return Utils.nullSafe(new AttendeeName(this));
    }

    public String icon() {
        return Utils.nullSafe(new AttendeeIcon(this));
    }

    @Override
    public String getTitle() {
        return name();
    }

    @Override
    public String getIconUrl() {
        return icon();
    }

    public boolean banned() {
        // false is the fallback value handed to nullSafe.
        return Utils.nullSafe(new AttendeeBanned(this), false);
    }

    /**
     * The badge name, or an empty text when there is none.
     */
    public String getSafeName() {
        String name = name();
        return name == null ? "" : name;
    }

    /**
     * Shown where precreated profiles are hidden: the attendee's profile is no precreated one.
     */
    public boolean isPrecreatedShowable() {
        // An attendee with no profile at all counts as showable.
        return profile == null || !profile.isPrecreated();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Attendee)) return false;
        Attendee that = (Attendee) o;
        // Only ids are compared: badge and profile changes do not make two records unequal, and
        // two attendees with null ids are equal.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: every attendee with a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Goes through name(), so the printed name is null when the badge has none.
        return "Attendee{id='" + id + "', name='" + name() + "'}";
    }

    public static final Creator<Attendee> CREATOR = new Creator<Attendee>() {
        @Override
        @SuppressWarnings("unchecked")
        public Attendee createFromParcel(Parcel in) {
            // readValue needs this loader to rebuild Badge, Profile and the list elements.
            ClassLoader loader = Attendee.class.getClassLoader();
            Attendee attendee = new Attendee();
            attendee.id = in.readString();
            attendee.inviteStatus = in.readString();
            // Booleans travel as ints 1 or 0; any nonzero value reads as true.
            attendee.checkedIn = in.readInt() != 0;
            attendee.leadsEnabled = in.readInt() != 0;
            attendee.badge = (Badge) in.readValue(loader);
            attendee.profile = (Profile) in.readValue(loader);
            attendee.personas = (List<Persona>) in.readValue(loader);
            attendee.barcodes = (List<AttendeeQRCode>) in.readValue(loader);
            return attendee;
        }

        @Override
        public Attendee[] newArray(int size) {
            return new Attendee[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match createFromParcel; changing one side alone makes every later field
        // read the wrong value.
        dest.writeString(id);
        dest.writeString(inviteStatus);
        dest.writeInt(checkedIn ? 1 : 0);
        dest.writeInt(leadsEnabled ? 1 : 0);
        // writeValue only takes types that Parcel can write, so Badge, Profile, Persona and
        // AttendeeQRCode must stay such types.
        dest.writeValue(badge);
        dest.writeValue(profile);
        dest.writeValue(personas);
        dest.writeValue(barcodes);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }
}
