/*
 * Lets a staff feature travel in a Parcel. writeToParcel writes type, id, name, icon and sorting
 * as strings, then the priority map, groups and speakers as values. CREATOR reads them back in
 * that order into a new instance. The constructor forwards all eight values unchanged to its
 * parent.
 */
package com.brivivel.android.app.model.features.guide.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;

import java.util.List;
import java.util.Map;

final class AutoValue_StaffFeature extends $AutoValue_StaffFeature {
    public static final Parcelable.Creator<AutoValue_StaffFeature> CREATOR = new Parcelable.Creator<AutoValue_StaffFeature>() {
        @Override
        @SuppressWarnings("unchecked")
        public AutoValue_StaffFeature createFromParcel(Parcel in) {
            // readValue uses the staff feature's class loader to rebuild the map and lists. The
            // read order must mirror writeToParcel, as the casts confirm only that a List came
            // back, not whether it holds groups or speakers.
            ClassLoader loader = StaffFeature.class.getClassLoader();
            return new AutoValue_StaffFeature(
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    (Map<String, Double>) in.readValue(loader),
                    (List<Group>) in.readValue(loader),
                    (List<Speaker>) in.readValue(loader));
        }

        @Override
        public AutoValue_StaffFeature[] newArray(int size) {
            return new AutoValue_StaffFeature[size];
        }
    };

    AutoValue_StaffFeature(
            String type,
            String id,
            String name,
            String icon,
            String sorting,
            Map<String, Double> priority,
            List<Group> groups,
            List<Speaker> speakers) {
        super(type, id, name, icon, sorting, priority, groups, speakers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type());
        dest.writeString(id());
        dest.writeString(name());
        dest.writeString(icon());
        dest.writeString(sorting());
        dest.writeValue(priority());
        // Groups precede speakers, the order the creator reads and the constructor expects.
        dest.writeValue(groups());
        dest.writeValue(speakers());
    }
}
