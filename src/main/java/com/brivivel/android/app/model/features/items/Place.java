/*
 * Holds one map location read from JSON, with its coordinates, address, description, groups and
 * priorities, and answers the guide-item, search, priority and follow interfaces by passing those
 * values through. Its id, type, feature id, title and icon come straight from the matching
 * accessors. Its file list is always empty and its group icon is a fixed map-pin drawable. Search
 * matches on name, address and description.
 */
package com.brivivel.android.app.model.features.items;

import android.os.Parcelable;
import com.brivivel.android.app.R;
import com.brivivel.android.app.data.Followable;
import com.brivivel.android.app.data.GuideItem;
import com.brivivel.android.app.model.features.HasPriority;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A place of a map feature.
 */
@JsonSerialize(using = $AutoValue_Place.JacksonSerializer.class)
@JsonDeserialize(using = $AutoValue_Place.JacksonDeserializer.class)
public abstract class Place implements GuideItem, SearchableItem, HasPriority, Followable, Parcelable {

    public abstract double lat();

    public abstract double lng();

    public abstract String address();

    public abstract String description();

    public abstract String name();

    public abstract String type();

    public abstract String id();

    public abstract Map<String, Double> priority();

    public abstract String featureId();

    public abstract String placeholderIcon();

    public abstract List<String> group();

    public abstract Group placeGroup();

    @Override
    public String getId() {
        return id();
    }

    @Override
    public String getType() {
        return type();
    }

    @Override
    public String getFeatureId() {
        return featureId();
    }

    @Override
    public String getTitle() {
        return name();
    }

    @Override
    public String getIconUrl() {
        return placeholderIcon();
    }

    /**
     * Places carry no files.
     */
    @Override
    public List<FileItem> getFiles() {
        return java.util.Collections.emptyList();
    }

    /**
     * The pin that marks the place on maps and in lists.
     */
    public int getGroupIcon() {
        return R.drawable.ic_map_pin;
    }

    /**
     * The id of the place's first group, or an empty text when it has none.
     */
    public String getGroupId() {
        // Only the first group counts. For group() = ["park", "museum"] it gives "park", and both
        // a null list and an empty list give "".
        return group() == null || group().isEmpty() ? "" : group().get(0);
    }

    @Override
    public Map<String, Double> getPriority() {
        return priority();
    }

    @Override
    public List<String> searchBy() {
        // Arrays.asList keeps null entries, so a place with no address or description still yields
        // three elements, with null where a value is missing.
        return Arrays.asList(name(), address(), description());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
