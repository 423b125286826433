/*
 * Lets an exhibitor value travel through an Android Parcel. writeToParcel writes the twenty
 * accessor values in a fixed order, and CREATOR reads the same twenty back in that order and
 * passes them to the constructor, which hands them unchanged to the superclass. Because the fields
 * are matched only by position, both sides and the constructor's parameter list must change
 * together.
 */
package com.brivivel.android.app.model.features.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.model.image.Image;

import java.util.List;
import java.util.Map;

final class AutoValue_Exhibitor extends $AutoValue_Exhibitor {

    AutoValue_Exhibitor(
            String id,
            String type,
            String profile,
            String phone,
            String address,
            String booth,
            String website,
            String email,
            String company,
            String twitter,
            String facebook,
            String linkedin,
            Image logo,
            List<FileItem> files,
            Map<String, Double> priority,
            String featureId,
            String featureName,
            List<String> group,
            String groupName,
            List<MeetNowTeamMember> team) {
        // All arguments go to the superclass in the same order, without checks.
        super(id, type, profile, phone, address, booth, website, email, company, twitter, facebook, linkedin, logo, files, priority, featureId, featureName, group, groupName, team);
    }

    public static final Parcelable.Creator<AutoValue_Exhibitor> CREATOR = new Parcelable.Creator<AutoValue_Exhibitor>() {
        @Override
        @SuppressWarnings("unchecked")
        public AutoValue_Exhibitor createFromParcel(Parcel in) {
            // The loader lets readValue create app classes stored in the Parcel, such as the logo
            // Image.
            ClassLoader loader = AutoValue_Exhibitor.class.getClassLoader();
            // Position ties each read to a write: the thirteenth read is the logo, the fifteenth
            // the priority map and the last the team list. A String read in a String slot never
            // fails even when misplaced, and the unchecked list casts fail only when an element is
            // used.
            return new AutoValue_Exhibitor(
                    (String) in.readValue(loader),
                    (String) in.readValue(loader),
                    (String) in.readValue(loader),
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
                    (Map<String, Double>) in.readValue(loader),
                    (String) in.readValue(loader),
                    (String) in.readValue(loader),
                    (List<String>) in.readValue(loader),
                    (String) in.readValue(loader),
                    (List<MeetNowTeamMember>) in.readValue(loader));
        }

        @Override
        public AutoValue_Exhibitor[] newArray(int size) {
            return new AutoValue_Exhibitor[size];
        }
    };

    /**
     * flags is unused. writeValue tags each value with its type, so null fields survive the round
     * trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id());
        dest.writeValue(type());
        dest.writeValue(profile());
        dest.writeValue(phone());
        dest.writeValue(address());
        dest.writeValue(booth());
        dest.writeValue(website());
        dest.writeValue(email());
        dest.writeValue(company());
        dest.writeValue(twitter());
        dest.writeValue(facebook());
        dest.writeValue(linkedin());
        dest.writeValue(logo());
        dest.writeValue(files());
        dest.writeValue(priority());
        dest.writeValue(featureId());
        dest.writeValue(featureName());
        dest.writeValue(group());
        dest.writeValue(groupName());
        dest.writeValue(team());
    }

    /**
     * Reports no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
