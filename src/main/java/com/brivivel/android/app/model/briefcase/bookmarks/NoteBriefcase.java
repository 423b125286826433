package com.brivivel.android.app.model.briefcase.bookmarks;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A note the user wrote about an item.
 */
public class NoteBriefcase extends BookmarkBriefcase<NoteBriefcase.NoteAttrs> {

    /**
     * Set when the item's feature is gone from the event, so the note stands alone.
     */
    @JsonIgnore
    public boolean wasFeatureRemoved;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class NoteAttrs extends BookmarkAttrs {
        public String text;

        public String text() {
            return text;
        }
    }
}
