/*
 * Final place type that can travel inside an Android Parcel. writeToParcel writes its twelve
 * values one after another with writeValue, and CREATOR.createFromParcel reads them back in that
 * same sequence before handing them to the constructor, which forwards them to the superclass. A
 * Parcel stores no field names, so the write order is the whole format, and any change to one side
 * must be made on the other.
 */
package com.brivivel.android.app.model.features.items;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

final class AutoValue_Place extends $AutoValue_Place {

    AutoValue_Place(
            double lat,
            double lng,
            String address,
            String description,
            String name,
            String type,
            String id,
            Map<String, Double> priority,
            String featureId,
            String placeholderIcon,
            List<String> group,
            Group placeGroup) {
        super(lat, lng, address, description, name, type, id, priority, featureId, placeholderIcon, group, placeGroup);
    }

    /**
     * Android looks up this public static field by the name CREATOR when it rebuilds a place from
     * a Parcel.
     */
    public static final Parcelable.Creator<AutoValue_Place> CREATOR = new Parcelable.Creator<AutoValue_Place>() {
        @Override
        @SuppressWarnings("unchecked")
        public AutoValue_Place createFromParcel(Parcel in) {
            // readValue needs a class loader to resolve Parcelable values such as the Group read
            // last.
            ClassLoader loader = AutoValue_Place.class.getClassLoader();
            // The first two reads come back as boxed Doubles and are unboxed into lat and lng. If
            // those reads were swapped, a place written at lat 52.1, lng 4.3 would load as lat
            // 4.3, lng 52.1 without any error.
            return new AutoValue_Place(
                    (Double) in.readValue(loader),
                    (Double) in.readValue(loader),
                    (String) in.readValue(loader),
                    (String) in.readValue(loader),
                    (String) in.readValue(loader),
                    (String) in.readValue(loader),
                    (String) in.readValue(loader),
                    (Map<String, Double>) in.readValue(loader),
                    (String) in.readValue(loader),
                    (String) in.readValue(loader),
                    (List<String>) in.readValue(loader),
                    (Group) in.readValue(loader));
        }

        @Override
        public AutoValue_Place[] newArray(int size) {
            return new AutoValue_Place[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its kind, so a null address or group comes back as null.
        dest.writeValue(lat());
        dest.writeValue(lng());
        dest.writeValue(address());
        dest.writeValue(description());
        dest.writeValue(name());
        dest.writeValue(type());
        dest.writeValue(id());
        dest.writeValue(priority());
        dest.writeValue(featureId());
        dest.writeValue(placeholderIcon());
        dest.writeValue(group());
        dest.writeValue(placeGroup());
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
