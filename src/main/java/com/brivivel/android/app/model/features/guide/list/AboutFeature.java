/*
 * Wraps a list of about sections as a feature that can be listed, searched and passed between
 * Android components in a Parcel. Both the JSON constructor and the Parcel creator go through the
 * same constructor. That constructor replaces a null section list with an empty one, then stamps
 * each section with this feature's id and name. sections(), getItems() and getSearchableItems()
 * all return that one list instance.
 */
package com.brivivel.android.app.model.features.guide.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.SearchableFeature;
import com.brivivel.android.app.model.features.base.AbstractFeature;
import com.brivivel.android.app.model.features.items.AboutSection;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Pages about the app or event: the venue, the organizer, the rules.
 */
public class AboutFeature extends AbstractFeature implements HasItems<AboutSection>, SearchableFeature<AboutSection>, Parcelable {

    private final List<AboutSection> sections;

    @JsonCreator
    public AboutFeature(@JsonProperty("id") String id,
                        @JsonProperty("type") String type,
                        @JsonProperty("name") String name,
                        @JsonProperty("icon") String icon,
                        @JsonProperty("sorting") String sorting,
                        @JsonProperty("priority") Map<String, Double> priority,
                        @JsonProperty("sections") List<AboutSection> sections) {
        super(id, type, name, icon, sorting, priority);
        // A missing sections property, or a null read back from a Parcel, becomes an empty list.
        // The stamping loop and callers of getItems therefore never receive null.
        this.sections = sections != null ? sections : new ArrayList<AboutSection>();
        // Runs after super has stored id and name, because the stamping reads them back through
        // id() and name(). Rebuilding from a Parcel stamps the sections again.
        postParseValidate();
    }

    public List<AboutSection> sections() {
        return sections;
    }

    @Override
    public List<AboutSection> getItems() {
        return sections;
    }

    @Override
    public List<AboutSection> getSearchableItems() {
        return sections;
    }

    /**
     * Stamps the feature's id and name on its sections, which open on their own.
     */
    @Override
    public void postParseValidate() {
        for (AboutSection section : sections) {
            section.setFeature(id(), name());
        }
    }

    public static final Creator<AboutFeature> CREATOR = new Creator<AboutFeature>() {
        @Override
        @SuppressWarnings("unchecked")
        public AboutFeature createFromParcel(Parcel in) {
            // Reads fields in the exact order writeToParcel writes them, with id before type to
            // match this constructor. The class's own loader lets readValue rebuild the map and
            // the section objects.
            ClassLoader loader = AboutFeature.class.getClassLoader();
            return new AboutFeature(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                    (Map<String, Double>) in.readValue(loader), (List<AboutSection>) in.readValue(loader));
        }

        @Override
        public AboutFeature[] newArray(int size) {
            return new AboutFeature[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id());
        dest.writeString(type());
        dest.writeString(name());
        dest.writeString(icon());
        dest.writeString(sorting());
        dest.writeValue(priority());
        // Sections go last as a single value; createFromParcel reads them last and casts them back
        // to a list.
        dest.writeValue(sections);
    }
}
