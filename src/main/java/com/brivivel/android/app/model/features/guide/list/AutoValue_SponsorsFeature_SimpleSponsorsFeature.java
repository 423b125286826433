/*
 * Lets a simple sponsors feature travel in a Parcel. writeToParcel writes the five string fields,
 * then the priority map, sponsors and levels as values. CREATOR reads them back in that order and
 * passes them to the constructor, which forwards all eight values unchanged to the parent class.
 */
package com.brivivel.android.app.model.features.guide.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;

import java.util.List;
import java.util.Map;

final class AutoValue_SponsorsFeature_SimpleSponsorsFeature extends $AutoValue_SponsorsFeature_SimpleSponsorsFeature {
    public static final Parcelable.Creator<AutoValue_SponsorsFeature_SimpleSponsorsFeature> CREATOR = new Parcelable.Creator<AutoValue_SponsorsFeature_SimpleSponsorsFeature>() {
        @Override
        @SuppressWarnings("unchecked")
        public AutoValue_SponsorsFeature_SimpleSponsorsFeature createFromParcel(Parcel in) {
            // The loader comes from the enclosing sponsors feature class and is used by readValue
            // to rebuild the map and lists. Reads must follow writeToParcel exactly, since the
            // casts verify only that a List or Map came back, not the elements.
            ClassLoader loader = SponsorsFeature.class.getClassLoader();
            return new AutoValue_SponsorsFeature_SimpleSponsorsFeature(
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    (Map<String, Double>) in.readValue(loader),
                    (List<Sponsor>) in.readValue(loader),
                    (List<Group>) in.readValue(loader));
        }

        @Override
        public AutoValue_SponsorsFeature_SimpleSponsorsFeature[] newArray(int size) {
            return new AutoValue_SponsorsFeature_SimpleSponsorsFeature[size];
        }
    };

    AutoValue_SponsorsFeature_SimpleSponsorsFeature(
            String type,
            String id,
            String name,
            String icon,
            String sorting,
            Map<String, Double> priority,
            List<Sponsor> sponsors,
            List<Group> levels) {
        super(type, id, name, icon, sorting, priority, sponsors, levels);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Type is written before id, the same order the creator reads and the constructor takes
        // them.
        dest.writeString(type());
        dest.writeString(id());
        dest.writeString(name());
        dest.writeString(icon());
        dest.writeString(sorting());
        dest.writeValue(priority());
        // Sponsors go before levels here, in the creator and in the constructor's parameters.
        dest.writeValue(sponsors());
        dest.writeValue(levels());
    }
}
