/*
 * Describes a list of organizations whose items come from sponsors(). The item, search and
 * bookmark lists all return what sponsors() returns. The levels list decides grouping through
 * isGrouped. SimpleSponsorsFeature is the concrete variant Jackson handles with the serializer and
 * deserializer named in its annotations.
 */
package com.brivivel.android.app.model.features.guide.list;

import android.os.Parcelable;

import com.brivivel.android.app.model.features.BookmarkableFeature;
import com.brivivel.android.app.model.features.GroupedFeature;
import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.SearchableFeature;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

/**
 * A list of organizations, filed in levels: sponsors, partners or companies.
 */
public abstract class SponsorsFeature implements Feature, HasItems<Sponsor>, SearchableFeature<Sponsor>,
        BookmarkableFeature, GroupedFeature, Parcelable {

    /**
     * The one source behind getItems, getSearchableItems and getBookmarkableItems.
     */
    public abstract List<Sponsor> sponsors();

    public abstract List<Group> levels();

    @Override
    public List<Sponsor> getItems() {
        return sponsors();
    }

    @Override
    public List<Sponsor> getSearchableItems() {
        return getItems();
    }

    @Override
    public List<Sponsor> getBookmarkableItems() {
        return getItems();
    }

    /**
     * The sponsors are shown by level.
     */
    public boolean isGrouped() {
        // True only when levels() is non-null and has at least one entry: null gives false, an
        // empty list gives false, and one level gives true. The null test comes first, so isEmpty
        // is never called on null.
        return levels() != null && !levels().isEmpty();
    }

    @JsonSerialize(using = $AutoValue_SponsorsFeature_SimpleSponsorsFeature.JacksonSerializer.class)
    @JsonDeserialize(using = $AutoValue_SponsorsFeature_SimpleSponsorsFeature.JacksonDeserializer.class)
    public abstract static class SimpleSponsorsFeature extends SponsorsFeature {
    }
}
