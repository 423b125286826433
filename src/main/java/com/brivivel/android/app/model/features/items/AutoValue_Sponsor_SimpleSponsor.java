/*
 * Final simple sponsor type that can be sent through an Android Parcel as twenty values in a fixed
 * order. writeToParcel writes id, type, the priority map, ten strings, the logo Image, the files
 * list, two feature strings, the level and sponsoredSessions lists, processedLevel and the team
 * list. CREATOR reads the same order and builds the object through the constructor, which forwards
 * every value to the superclass. The order is the only link between the write side and the read
 * side.
 */
package com.brivivel.android.app.model.features.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.model.image.Image;

import java.util.List;
import java.util.Map;

final class AutoValue_Sponsor_SimpleSponsor extends $AutoValue_Sponsor_SimpleSponsor {

    AutoValue_Sponsor_SimpleSponsor(
            String id,
            String type,
            Map<String, Double> priority,
            String company,
            String website,
            String email,
            String phone,
            String address,
            String profile,
            String twitter,
            String facebook,
            String linkedin,
            Image logo,
            List<FileItem> files,
            String featureId,
            String featureName,
            List<String> level,
            List<String> sponsoredSessions,
            String processedLevel,
            List<MeetNowTeamMember> team) {
        super(id, type, priority, company, website, email, phone, address, profile, twitter, facebook, linkedin, logo, files, featureId, featureName, level, sponsoredSessions, processedLevel, team);
    }

    /**
     * Android picks up this Creator through the public static CREATOR field when it unparcels a
     * simple sponsor.
     */
    public static final Parcelable.Creator<AutoValue_Sponsor_SimpleSponsor> CREATOR = new Parcelable.Creator<AutoValue_Sponsor_SimpleSponsor>() {
        @Override
        @SuppressWarnings("unchecked")
        public AutoValue_Sponsor_SimpleSponsor createFromParcel(Parcel in) {
            // The class's own loader lets readValue resolve the logo Image and the FileItem and
            // MeetNowTeamMember elements.
            ClassLoader loader = AutoValue_Sponsor_SimpleSponsor.class.getClassLoader();
            // Reads must match writeToParcel one for one. The run of nine Strings from company
            // through linkedin is especially easy to misalign, because swapping website and email
            // would exchange their values silently. Swapping the level and sponsoredSessions lists
            // is just as silent, since both are List<String>.
            return new AutoValue_Sponsor_SimpleSponsor(
                    (String) in.readValue(loader),
                    (String) in.readValue(loader),
                    (Map<String, Double>) in.readValue(loader),
                    (String) in.readValue(loader),
                    (String) in.readValue(loader),
                    (String) in.readValue(loader),
                    (String) in.readValue(loader),
                    (String) in.readValue(loader),
                    (String) in.readValue(loader),
                    (String) in.readValue(loader),
                    (String) in.readValue(loader),
                    (String) in.readValue(loader),
                    (Image) in.readValue(loader),
                    (List<FileItem>) in.readValue(loader),
                    (String) in.readValue(loader),
                    (String) in.readValue(loader),
                    (List<String>) in.readValue(loader),
                    (List<String>) in.readValue(loader),
                    (String) in.readValue(loader),
                    (List<MeetNowTeamMember>) in.readValue(loader));
        }

        @Override
        public AutoValue_Sponsor_SimpleSponsor[] newArray(int size) {
            return new AutoValue_Sponsor_SimpleSponsor[size];
        }
    };

    /**
     * This sequence is the parcel format; any new field must be added at the same position here
     * and in createFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id());
        dest.writeValue(type());
        dest.writeValue(priority());
        dest.writeValue(company());
        dest.writeValue(website());
        dest.writeValue(email());
        dest.writeValue(phone());
        dest.writeValue(address());
        dest.writeValue(profile());
        dest.writeValue(twitter());
        dest.writeValue(facebook());
        dest.writeValue(linkedin());
        dest.writeValue(logo());
        dest.writeValue(files());
        dest.writeValue(featureId());
        dest.writeValue(featureName());
        dest.writeValue(level());
        dest.writeValue(sponsoredSessions());
        dest.writeValue(processedLevel());
        dest.writeValue(team());
    }

    /**
     * No file descriptors are part of the parcel, hence 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
