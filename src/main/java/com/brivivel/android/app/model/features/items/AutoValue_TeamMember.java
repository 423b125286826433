/*
 * Final team member type that can be carried in an Android Parcel. writeToParcel writes twenty
 * values and CREATOR reads them back in the same order before calling the constructor, which hands
 * all of them to the superclass. The field list and order match AutoValue_Speaker_SimpleSpeaker
 * exactly: the priority map, twelve strings, the photo, two lists, three strings and the group
 * list.
 */
package com.brivivel.android.app.model.features.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.model.image.Image;

import java.util.List;
import java.util.Map;

final class AutoValue_TeamMember extends $AutoValue_TeamMember {

    AutoValue_TeamMember(
            Map<String, Double> priority,
            String position,
            String phone,
            String type,
            String id,
            String firstName,
            String lastName,
            String email,
            String description,
            String company,
            String twitter,
            String facebook,
            String linkedin,
            Image photo,
            List<String> scheduleSessions,
            List<FileItem> files,
            String featureId,
            String featureName,
            String groupName,
            List<String> group) {
        super(priority, position, phone, type, id, firstName, lastName, email, description, company, twitter, facebook, linkedin, photo, scheduleSessions, files, featureId, featureName, groupName, group);
    }

    /**
     * Android locates this Creator by the static field name CREATOR when it unparcels a team
     * member.
     */
    public static final Parcelable.Creator<AutoValue_TeamMember> CREATOR = new Parcelable.Creator<AutoValue_TeamMember>() {
        @Override
        @SuppressWarnings("unchecked")
        public AutoValue_TeamMember createFromParcel(Parcel in) {
            // The loader resolves the photo Image and the FileItem elements inside files.
            ClassLoader loader = AutoValue_TeamMember.class.getClassLoader();
            // Each cast trusts the matching write in writeToParcel. In the long run of Strings, a
            // misplaced read such as email before lastName silently moves values into the wrong
            // fields. A misplaced read next to the Image or a list throws a ClassCastException.
            return new AutoValue_TeamMember(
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
                    (String) in.readValue(loader),
                    (String) in.readValue(loader),
                    (String) in.readValue(loader),
                    (Image) in.readValue(loader),
                    (List<String>) in.readValue(loader),
                    (List<FileItem>) in.readValue(loader),
                    (String) in.readValue(loader),
                    (String) in.readValue(loader),
                    (String) in.readValue(loader),
                    (List<String>) in.readValue(loader));
        }

        @Override
        public AutoValue_TeamMember[] newArray(int size) {
            return new AutoValue_TeamMember[size];
        }
    };

    /**
     * This order is the parcel layout and must stay in step with createFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(priority());
        dest.writeValue(position());
        dest.writeValue(phone());
        dest.writeValue(type());
        dest.writeValue(id());
        dest.writeValue(firstName());
        dest.writeValue(lastName());
        dest.writeValue(email());
        dest.writeValue(description());
        dest.writeValue(company());
        dest.writeValue(twitter());
        dest.writeValue(facebook());
        dest.writeValue(linkedin());
        dest.writeValue(photo());
        dest.writeValue(scheduleSessions());
        dest.writeValue(files());
        dest.writeValue(featureId());
        dest.writeValue(featureName());
        dest.writeValue(groupName());
        dest.writeValue(group());
    }

    /**
     * The parcel contains no file descriptors, so 0 is returned.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
