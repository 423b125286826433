/*
 * Describes a map feature as an abstract value: the common feature values plus places and groups,
 * which Jackson reads and writes through the classes its annotations name. Searching it covers its
 * places, and GROUPS_SORT_FUNC exposes one shared group comparison.
 */
package com.brivivel.android.app.model.features.guide;

import com.brivivel.android.app.model.features.SearchableFeature;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Place;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import java.util.List;
import java.util.Map;

import app.rx.schedule.GroupOrder;
import rx.functions.Func2;

/**
 * A map of places, filed in groups.
 */
@JsonSerialize(using = $AutoValue_MapFeature.JacksonSerializer.class)
@JsonDeserialize(using = $AutoValue_MapFeature.JacksonDeserializer.class)
public abstract class MapFeature implements Feature, SearchableFeature<Place> {

    /**
     * Orders the map's groups: by name, uncategorized last.
     */
    public static final Func2<Group, Group, Integer> GROUPS_SORT_FUNC = GroupOrder.INSTANCE;

    public abstract String type();

    public abstract String id();

    public abstract String name();

    public abstract String icon();

    public abstract String sorting();

    public abstract Map<String, Double> priority();

    public abstract List<Place> places();

    public abstract List<Group> groups();

    /**
     * Returns the places list itself, not a copy, so it is null whenever places() is null, and
     * changes to it reach the feature.
     */
    @Override
    public List<Place> getSearchableItems() {
        return places();
    }
}
