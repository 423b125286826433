/*
 * Describes a feature whose items are exhibitors, with category groups kept alongside. getItems
 * returns the exhibitors list, and the search and bookmark views both delegate to getItems, so all
 * three yield the same list. JSON is read and written through the serializer and deserializer
 * named in the class annotations.
 */
package com.brivivel.android.app.model.features.guide.list;

import android.os.Parcelable;

import com.brivivel.android.app.model.features.BookmarkableFeature;
import com.brivivel.android.app.model.features.GroupedFeature;
import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.SearchableFeature;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.Group;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import java.util.List;
import java.util.Map;

/**
 * A list of exhibitors, filed in categories.
 */
@JsonSerialize(using = $AutoValue_ExhibitorsFeature.JacksonSerializer.class)
@JsonDeserialize(using = $AutoValue_ExhibitorsFeature.JacksonDeserializer.class)
public abstract class ExhibitorsFeature implements Feature, HasItems<Exhibitor>, SearchableFeature<Exhibitor>,
        BookmarkableFeature, GroupedFeature, Parcelable {

    public abstract String type();

    public abstract String id();

    public abstract String name();

    public abstract String icon();

    public abstract String sorting();

    public abstract Map<String, Double> priority();

    /**
     * Backs getItems, and through it the searchable and bookmarkable items.
     */
    public abstract List<Exhibitor> exhibitors();

    /**
     * Categories stay out of the item lists, so search and bookmarks never return them.
     */
    public abstract List<Group> categories();

    @Override
    public List<Exhibitor> getItems() {
        return exhibitors();
    }

    @Override
    public List<Exhibitor> getSearchableItems() {
        // Delegates to getItems, so a subclass overriding getItems changes the searchable items as
        // well.
        return getItems();
    }

    @Override
    public List<Exhibitor> getBookmarkableItems() {
        // Also delegates to getItems, keeping bookmarkable items identical to the listed
        // exhibitors.
        return getItems();
    }
}
