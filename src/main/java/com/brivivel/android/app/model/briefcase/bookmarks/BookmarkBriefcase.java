package com.brivivel.android.app.model.briefcase.bookmarks;

import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.data.Bookmarkable;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An item the user bookmarked; the follow and schedule entries are bookmarks too, with attrs of
 * their own.
 */
public class BookmarkBriefcase<A extends BookmarkBriefcase.BookmarkAttrs> extends Briefcase<A> {

    protected BookmarkBriefcase() {
    }

    protected BookmarkBriefcase(String type, String eventId, String targetId, boolean hidden, A attrs) {
        super(type, eventId, targetId, hidden, attrs);
    }

    public enum BookmarkType {
        favorite
    }

    /**
     * The bookmarked item, once the app has looked it up in the event's features.
     */
    @JsonIgnore
    public Bookmarkable target;

    public BookmarkType getBookmarkType() {
        return attrs == null ? null : attrs.bookmarkType;
    }

    public Bookmarkable getTarget() {
        return target;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class BookmarkAttrs {
        public String targetId;
        public BookmarkType bookmarkType;
        public String icon;

        public String targetId() {
            return targetId;
        }

        public String icon() {
            return icon;
        }
    }
}
