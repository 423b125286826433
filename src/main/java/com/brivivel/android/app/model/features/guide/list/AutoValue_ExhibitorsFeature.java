/*
 * Adds Parcel support to the exhibitors feature. writeToParcel writes the five string fields
 * first, then the priority map, the exhibitors and the categories as values. CREATOR reads those
 * eight values back in the same order and passes them to the constructor, which hands them
 * unchanged to the parent class.
 */
package com.brivivel.android.app.model.features.guide.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.Group;

import java.util.List;
import java.util.Map;

final class AutoValue_ExhibitorsFeature extends $AutoValue_ExhibitorsFeature {
    public static final Parcelable.Creator<AutoValue_ExhibitorsFeature> CREATOR = new Parcelable.Creator<AutoValue_ExhibitorsFeature>() {
        @Override
        @SuppressWarnings("unchecked")
        public AutoValue_ExhibitorsFeature createFromParcel(Parcel in) {
            // The feature class's loader is passed to readValue so the map and list contents can
            // be rebuilt. The read order must mirror writeToParcel, and the list casts check only
            // that a List came back, not its elements.
            ClassLoader loader = ExhibitorsFeature.class.getClassLoader();
            return new AutoValue_ExhibitorsFeature(
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    (Map<String, Double>) in.readValue(loader),
                    (List<Exhibitor>) in.readValue(loader),
                    (List<Group>) in.readValue(loader));
        }

        @Override
        public AutoValue_ExhibitorsFeature[] newArray(int size) {
            return new AutoValue_ExhibitorsFeature[size];
        }
    };

    AutoValue_ExhibitorsFeature(
            String type,
            String id,
            String name,
            String icon,
            String sorting,
            Map<String, Double> priority,
            List<Exhibitor> exhibitors,
            List<Group> categories) {
        super(type, id, name, icon, sorting, priority, exhibitors, categories);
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
        // Exhibitors are written before categories, the order the creator reads them and the
        // constructor expects.
        dest.writeValue(exhibitors());
        dest.writeValue(categories());
    }
}
