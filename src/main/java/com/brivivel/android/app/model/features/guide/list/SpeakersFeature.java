/*
 * Describes a grouped list of people whose items come from speakers(). The item, search and
 * bookmark lists all return whatever speakers() returns. The group list is held apart from the
 * items. SimpleSpeakersFeature is the concrete variant that Jackson reads and writes through the
 * serializer and deserializer named in its annotations.
 */
package com.brivivel.android.app.model.features.guide.list;

import android.os.Parcelable;

import com.brivivel.android.app.model.features.BookmarkableFeature;
import com.brivivel.android.app.model.features.GroupedFeature;
import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.SearchableFeature;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Speaker;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

/**
 * A list of people, filed in groups: speakers, or an event's staff.
 */
public abstract class SpeakersFeature implements Feature, HasItems<Speaker>, SearchableFeature<Speaker>,
        BookmarkableFeature, GroupedFeature, Parcelable {

    /**
     * The one source behind getItems, getSearchableItems and getBookmarkableItems, so all three
     * give the same list.
     */
    public abstract List<Speaker> speakers();

    /**
     * The groups used to file the speakers, kept separate from speakers() and read by no method in
     * this class.
     */
    public abstract List<Group> groups();

    @Override
    public List<Speaker> getItems() {
        return speakers();
    }

    @Override
    public List<Speaker> getSearchableItems() {
        return getItems();
    }

    @Override
    public List<Speaker> getBookmarkableItems() {
        return getItems();
    }

    @JsonSerialize(using = $AutoValue_SpeakersFeature_SimpleSpeakersFeature.JacksonSerializer.class)
    @JsonDeserialize(using = $AutoValue_SpeakersFeature_SimpleSpeakersFeature.JacksonDeserializer.class)
    public abstract static class SimpleSpeakersFeature extends SpeakersFeature {
    }
}
