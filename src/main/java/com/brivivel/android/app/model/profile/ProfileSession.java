/*
 * Holds one session's token, device name, last activity time and current flag, which Jackson fills
 * directly into the fields. The four values pass through a Parcel as written values in a fixed
 * order. A static factory builds the session that stands for this device.
 */
package com.brivivel.android.app.model.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

/**
 * A device session of the user's account: its token, when it was last active, the device name, and whether it is this device.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class ProfileSession implements Parcelable {

    String token;
    String name;
    Date latestActivity;
    boolean current;

    public String token() {
        return token;
    }

    public String name() {
        return name;
    }

    public Date latestActivity() {
        return latestActivity;
    }

    public boolean current() {
        return current;
    }

    /**
     * This device's own session.
     */
    public static ProfileSession my() {
        // token, name and latestActivity stay null; only current is true.
        ProfileSession session = new ProfileSession();
        session.current = true;
        return session;
    }

    public static final Creator<ProfileSession> CREATOR = new Creator<ProfileSession>() {
        @Override
        @SuppressWarnings("unchecked")
        public ProfileSession createFromParcel(Parcel in) {
            ClassLoader loader = ProfileSession.class.getClassLoader();
            ProfileSession value = new ProfileSession();
            // Reads go in the order that writeToParcel writes: token, name, latestActivity, then
            // current.
            value.token = (String) in.readValue(loader);
            value.name = (String) in.readValue(loader);
            value.latestActivity = (Date) in.readValue(loader);
            // current was written as a boxed boolean and is unboxed here; writeToParcel never
            // writes null for it, because the field is primitive.
            value.current = (Boolean) in.readValue(loader);
            return value;
        }

        @Override
        public ProfileSession[] newArray(int size) {
            return new ProfileSession[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(token);
        dest.writeValue(name);
        dest.writeValue(latestActivity);
        dest.writeValue(current);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
