/*
 * Groups photos into one timeline row that takes both its id and its shown content from its first
 * photo.
 */
package com.brivivel.android.app.model.timeline;

import java.util.ArrayList;
import java.util.List;

/**
 * Photos shown together as one timeline row; the first photo stands for the group.
 */
public class TimeLineDisplayGroup extends AbstractTimeLineContentItem {

    public static final String TYPE = "photo-group";

    public List<TimeLinePhoto> entry = new ArrayList<>();

    public TimeLineDisplayGroup() {
        super(TYPE);
    }

    public TimeLineDisplayGroup(List<TimeLinePhoto> entry) {
        this();
        this.entry = entry;
        // The id is fixed from the first photo when the group is built, so changing the list later
        // leaves it unchanged.
        this.id = entry.isEmpty() ? null : entry.get(0).id;
    }

    @Override
    public AbstractTimeLineContentEntry getContent() {
        // Returns null for an empty group, so the base class's timestamp needs at least one photo.
        return entry.isEmpty() ? null : entry.get(0).entry;
    }

    @Override
    public EntryType getTimeLineType() {
        return EntryType.PHOTO_GROUP;
    }
}
