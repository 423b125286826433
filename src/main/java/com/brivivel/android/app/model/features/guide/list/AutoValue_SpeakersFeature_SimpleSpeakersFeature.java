/*
 * Lets a simple speakers feature travel in a Parcel. writeToParcel writes the five string fields,
 * then the priority map, speakers and groups as values. CREATOR reads them back in the same order
 * and builds a new instance, whose constructor hands all eight values to the parent class.
 */
package com.brivivel.android.app.model.features.guide.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;

import java.util.List;
import java.util.Map;

final class AutoValue_SpeakersFeature_SimpleSpeakersFeature extends $AutoValue_SpeakersFeature_SimpleSpeakersFeature {
    public static final Parcelable.Creator<AutoValue_SpeakersFeature_SimpleSpeakersFeature> CREATOR = new Parcelable.Creator<AutoValue_SpeakersFeature_SimpleSpeakersFeature>() {
        @Override
        @SuppressWarnings("unchecked")
        public AutoValue_SpeakersFeature_SimpleSpeakersFeature createFromParcel(Parcel in) {
            // The loader comes from the enclosing speakers feature class and is given to readValue
            // to rebuild the map and lists. Reads must follow the write order exactly, because a
            // swapped pair would still pass the casts as lists while holding the wrong items.
            ClassLoader loader = SpeakersFeature.class.getClassLoader();
            return new AutoValue_SpeakersFeature_SimpleSpeakersFeature(
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    (Map<String, Double>) in.readValue(loader),
                    (List<Speaker>) in.readValue(loader),
                    (List<Group>) in.readValue(loader));
        }

        @Override
        public AutoValue_SpeakersFeature_SimpleSpeakersFeature[] newArray(int size) {
            return new AutoValue_SpeakersFeature_SimpleSpeakersFeature[size];
        }
    };

    AutoValue_SpeakersFeature_SimpleSpeakersFeature(
            String type,
            String id,
            String name,
            String icon,
            String sorting,
            Map<String, Double> priority,
            List<Speaker> speakers,
            List<Group> groups) {
        super(type, id, name, icon, sorting, priority, speakers, groups);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Type leads and id follows, the same order the creator reads and the constructor takes
        // them.
        dest.writeString(type());
        dest.writeString(id());
        dest.writeString(name());
        dest.writeString(icon());
        dest.writeString(sorting());
        dest.writeValue(priority());
        // Speakers precede groups, matching createFromParcel and the constructor's parameters.
        dest.writeValue(speakers());
        dest.writeValue(groups());
    }
}
