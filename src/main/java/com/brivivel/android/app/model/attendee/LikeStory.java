/*
 * Marks a story whose object is a like: the constructor passes the type string "like" up, and
 * getTimeLineType reports LIKE_STORY.
 */
package com.brivivel.android.app.model.attendee;

import com.brivivel.android.app.model.timeline.TimelineDetails;

/**
 * An attendee liked a post or photo.
 */
public class LikeStory extends AbstractStory<TimelineDetails.Like> {

    public static final String TYPE = "like";

    public LikeStory() {
        super(TYPE);
    }

    @Override
    public EntryType getTimeLineType() {
        return EntryType.LIKE_STORY;
    }
}
