/*
 * Base for controllers that keep an in-memory map from item id to stored briefcase, so a bookmark
 * check is a map lookup rather than a storage read. A subclass supplies the briefcase class
 * through getBriefcaseClass(), and update() rebuilds the map by walking the helper's stored
 * briefcases of that class. The map is public and mutable, so subclasses edit it directly when the
 * user toggles a bookmark.
 */
package com.brivivel.android.app.widget.controller;

import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.model.briefcase.bookmarks.BookmarkBriefcase;
import com.brivivel.android.app.persistance.BriefcaseHelper;

import app.widget.rating.BookmarkCacheCallback;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseBookmarkController<Briefcase extends BookmarkBriefcase> {

    public final String eventId;
    public final BriefcaseHelper briefcaseHelper;
    /**
     * Keyed by item id; whatever is in here decides isBookmarked, so it must be refreshed or
     * edited in step with storage.
     */
    public Map<String, Briefcase> bookmarks = new HashMap<>();

    public BaseBookmarkController(BriefcaseHelper briefcaseHelper, String eventId) {
        this.briefcaseHelper = briefcaseHelper;
        this.eventId = eventId;
    }

    public boolean isBookmarked(Bookmarkable bookmarkable) {
        // A missing key and a key mapped to null both count as not bookmarked.
        return bookmarks.get(bookmarkable.getId()) != null;
    }

    public void update() {
        // Clearing first means that after update() only entries the callback adds during this walk
        // remain, so items removed from storage drop out.
        bookmarks.clear();
        briefcaseHelper.forEach(getBriefcaseClass(), new BookmarkCacheCallback(this));
    }

    public abstract Class<Briefcase> getBriefcaseClass();
}
