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

    NoteBriefcase() {
    }

    private NoteBriefcase(String eventId, NoteAttrs attrs) {
        super("note", eventId, attrs.targetId, false, attrs);
        // several notes may be written about one item
        this.id = id + ":" + timestamp;
    }

    /**
     * A new note with the text, about the item with the target id.
     */
    public static NoteBriefcase create(String eventId, String targetId, String text) {
        NoteAttrs attrs = new NoteAttrs();
        attrs.targetId = targetId;
        attrs.text = text;
        return new NoteBriefcase(eventId, attrs);
    }

    /**
     * This note, changed now: about the item with the target id, with the text; a hidden one is
     * removed.
     */
    public NoteBriefcase edited(String targetId, String text, boolean hidden) {
        NoteBriefcase note = (NoteBriefcase) withRev(rev);
        note.attrs = new NoteAttrs();
        note.attrs.targetId = targetId;
        note.attrs.text = text;
        note.targetId = targetId;
        note.timestamp = System.currentTimeMillis();
        note.hidden = hidden;
        return note;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class NoteAttrs extends BookmarkAttrs {
        public String text;

        public String text() {
            return text;
        }
    }
}
