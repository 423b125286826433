/*
 * Adds Parcel support to the companies feature. writeToParcel flattens type, id, name, icon and
 * sorting as strings, then writes the priority map, levels and sponsors as values. CREATOR reads
 * them back in that same order into a new instance. The constructor only forwards its eight values
 * to the parent class.
 */
package com.brivivel.android.app.model.features.guide.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;

import java.util.List;
import java.util.Map;

final class AutoValue_CompaniesFeature extends $AutoValue_CompaniesFeature {
    public static final Parcelable.Creator<AutoValue_CompaniesFeature> CREATOR = new Parcelable.Creator<AutoValue_CompaniesFeature>() {
        @Override
        @SuppressWarnings("unchecked")
        public AutoValue_CompaniesFeature createFromParcel(Parcel in) {
            // Reads in the order writeToParcel writes; any mismatch would pass values into the
            // wrong parameters. The casts check only that a Map or List came back, not the element
            // types inside.
            ClassLoader loader = CompaniesFeature.class.getClassLoader();
            return new AutoValue_CompaniesFeature(
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    (Map<String, Double>) in.readValue(loader),
                    (List<Group>) in.readValue(loader),
                    (List<Sponsor>) in.readValue(loader));
        }

        @Override
        public AutoValue_CompaniesFeature[] newArray(int size) {
            return new AutoValue_CompaniesFeature[size];
        }
    };

    AutoValue_CompaniesFeature(
            String type,
            String id,
            String name,
            String icon,
            String sorting,
            Map<String, Double> priority,
            List<Group> levels,
            List<Sponsor> sponsors) {
        super(type, id, name, icon, sorting, priority, levels, sponsors);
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
        // Levels precede sponsors here and in createFromParcel, matching the constructor's
        // parameter order.
        dest.writeValue(levels());
        dest.writeValue(sponsors());
    }
}
