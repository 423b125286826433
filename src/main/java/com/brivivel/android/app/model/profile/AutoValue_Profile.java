/*
 * Makes a Profile Parcelable. writeToParcel writes the ten accessor values in declaration order,
 * and CREATOR reads them back in that same order into the constructor, which passes them to the
 * superclass. The reads and writes must stay in step; adding, removing or reordering a field on
 * one side shifts every later value.
 */
package com.brivivel.android.app.model.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.utils.ProfileUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

final class AutoValue_Profile extends $AutoValue_Profile {

    AutoValue_Profile(
            String id,
            String rev,
            String inviteStatus,
            ProfileUtils.EmailVerified verified,
            boolean isBanned,
            Date createdAt,
            Badge badge,
            Map<String, String> social,
            Map<String, String> settings,
            List<ProfileSession> activeSessions) {
        super(id, rev, inviteStatus, verified, isBanned, createdAt, badge, social, settings, activeSessions);
    }

    public static final Parcelable.Creator<AutoValue_Profile> CREATOR = new Parcelable.Creator<AutoValue_Profile>() {
        @Override
        @SuppressWarnings("unchecked")
        public AutoValue_Profile createFromParcel(Parcel in) {
            // The class's loader lets readValue rebuild app types such as Badge and the
            // ProfileSession elements of the list.
            ClassLoader loader = AutoValue_Profile.class.getClassLoader();
            // isBanned comes back as a Boolean and is unboxed, and writeToParcel always writes a
            // non-null boolean there. The Map and List casts are unchecked, so a wrong element
            // type would only fail when it is used.
            return new AutoValue_Profile(
                    (String) in.readValue(loader),
                    (String) in.readValue(loader),
                    (String) in.readValue(loader),
                    (ProfileUtils.EmailVerified) in.readValue(loader),
                    (Boolean) in.readValue(loader),
                    (Date) in.readValue(loader),
                    (Badge) in.readValue(loader),
                    (Map<String, String>) in.readValue(loader),
                    (Map<String, String>) in.readValue(loader),
                    (List<ProfileSession>) in.readValue(loader));
        }

        @Override
        public AutoValue_Profile[] newArray(int size) {
            return new AutoValue_Profile[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id());
        dest.writeValue(rev());
        dest.writeValue(inviteStatus());
        dest.writeValue(verified());
        dest.writeValue(isBanned());
        dest.writeValue(createdAt());
        dest.writeValue(badge());
        dest.writeValue(social());
        dest.writeValue(settings());
        dest.writeValue(activeSessions());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
