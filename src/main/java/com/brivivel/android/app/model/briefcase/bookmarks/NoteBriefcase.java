package com.brivivel.android.app.model.briefcase.bookmarks;

import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.model.features.items.SearchableItem;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A note the user wrote about an item.
 */
public class NoteBriefcase extends Briefcase<NoteBriefcase.NoteAttrs> {

    /**
     * The noted item, once the app has looked it up in the event's features.
     */
    @JsonIgnore
    public SearchableItem target;

    /**
     * Set when the item's feature is gone from the event, so the note stands alone.
     */
    @JsonIgnore
    public boolean wasFeatureRemoved;

    public SearchableItem getTarget() {
        return target;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class NoteAttrs {
        public String targetId;
        public String text;

        public String targetId() {
            return targetId;
        }

        public String text() {
            return text;
        }
    }
}
