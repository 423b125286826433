/*
 * Adds Android Parcel support to a company value. The constructor passes its twenty arguments
 * unchanged to the superclass, writeToParcel writes the accessor values one by one, and CREATOR
 * reads them back in the same order and rebuilds the object through that same constructor. The
 * write order and the read order form one contract, and changing either one alone corrupts every
 * company read from a Parcel.
 */
package com.brivivel.android.app.model.features.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.model.image.Image;

import java.util.List;
import java.util.Map;

final class AutoValue_Company extends $AutoValue_Company {

    AutoValue_Company(
            String id,
            String type,
            Map<String, Double> priority,
            String website,
            String email,
            String phone,
            String address,
            String twitter,
            String facebook,
            String linkedin,
            Image logo,
            List<FileItem> files,
            String featureId,
            String featureName,
            List<String> sponsoredSessions,
            String processedLevel,
            List<MeetNowTeamMember> team,
            String company,
            String profile,
            List<String> level) {
        // Each argument keeps its position, and none is checked or changed here.
        super(id, type, priority, website, email, phone, address, twitter, facebook, linkedin, logo, files, featureId, featureName, sponsoredSessions, processedLevel, team, company, profile, level);
    }

    public static final Parcelable.Creator<AutoValue_Company> CREATOR = new Parcelable.Creator<AutoValue_Company>() {
        @Override
        @SuppressWarnings("unchecked")
        public AutoValue_Company createFromParcel(Parcel in) {
            // readValue needs this loader to create the classes of stored objects such as the logo
            // Image and the FileItem list entries. One loader serves all twenty reads.
            ClassLoader loader = AutoValue_Company.class.getClassLoader();
            // Each read matches a write in writeToParcel by position: the third read is the
            // priority map and the eleventh is the logo. Casts to List are unchecked, so a list
            // with the wrong element type passes here and fails only when an element is used.
            return new AutoValue_Company(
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
                    (Image) in.readValue(loader),
                    (List<FileItem>) in.readValue(loader),
                    (String) in.readValue(loader),
                    (String) in.readValue(loader),
                    (List<String>) in.readValue(loader),
                    (String) in.readValue(loader),
                    (List<MeetNowTeamMember>) in.readValue(loader),
                    (String) in.readValue(loader),
                    (String) in.readValue(loader),
                    (List<String>) in.readValue(loader));
        }

        @Override
        public AutoValue_Company[] newArray(int size) {
            return new AutoValue_Company[size];
        }
    };

    /**
     * flags is ignored. writeValue records each value's type along with it, so a null field is
     * written and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id());
        dest.writeValue(type());
        dest.writeValue(priority());
        dest.writeValue(website());
        dest.writeValue(email());
        dest.writeValue(phone());
        dest.writeValue(address());
        dest.writeValue(twitter());
        dest.writeValue(facebook());
        dest.writeValue(linkedin());
        dest.writeValue(logo());
        dest.writeValue(files());
        dest.writeValue(featureId());
        dest.writeValue(featureName());
        dest.writeValue(sponsoredSessions());
        dest.writeValue(processedLevel());
        dest.writeValue(team());
        dest.writeValue(company());
        dest.writeValue(profile());
        dest.writeValue(level());
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
