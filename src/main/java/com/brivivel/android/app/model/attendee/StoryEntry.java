package com.brivivel.android.app.model.attendee;

import com.brivivel.android.app.model.timeline.AbstractTimeLineContentEntry;
import com.brivivel.android.app.model.timeline.TimelineDetails;
import com.brivivel.android.app.model.timeline.TimeLinePhotoContentEntry;
import com.brivivel.android.app.model.timeline.TimeLinePostContentEntry;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Who (actor) did what (verb: "like" or "reply") with which post or photo (target); object is the
 * like or the reply itself. targetType ("post" or "photo") picks the target's kind.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StoryEntry<O extends TimelineDetails.LikeOrReply> {

    public String verb;
    public Attendee actor;
    public String targetType;
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXTERNAL_PROPERTY, property = "targetType")
    @JsonSubTypes({
            @JsonSubTypes.Type(value = TimeLinePostContentEntry.class, name = "post"),
            @JsonSubTypes.Type(value = TimeLinePhotoContentEntry.class, name = "photo")
    })
    public AbstractTimeLineContentEntry target;
    public O object;

    public String verb() {
        return verb;
    }

    public Attendee actor() {
        return actor;
    }

    public AbstractTimeLineContentEntry target() {
        return target;
    }

    public O object() {
        return object;
    }
}
