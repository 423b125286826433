/*
 * Base of like and reply stories: the subclass fixes type through the constructor, Jackson fills
 * id and entry, and the timestamp comes from the object inside the entry.
 */
package com.brivivel.android.app.model.attendee;

import com.brivivel.android.app.model.AttendeeActivityItem;
import com.brivivel.android.app.model.timeline.TimelineDetails;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

/**
 * A like or reply of an attendee, as a row of the attendee's activity.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public abstract class AbstractStory<O extends TimelineDetails.LikeOrReply> implements AttendeeActivityItem {

    String type;
    String id;
    /**
     * Null until Jackson fills it; getTimeStamp reads through it.
     */
    StoryEntry<O> entry;

    protected AbstractStory(String type) {
        this.type = type;
    }

    public StoryEntry<O> entry() {
        return entry;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public Date getTimeStamp() {
        // Throws NullPointerException when the entry or its object is missing, so the story needs
        // both.
        return entry.object().createdAt;
    }
}
