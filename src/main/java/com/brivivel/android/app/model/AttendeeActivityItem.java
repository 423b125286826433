package com.brivivel.android.app.model;

import com.brivivel.android.app.model.attendee.LikeStory;
import com.brivivel.android.app.model.attendee.ReplyStory;
import com.brivivel.android.app.model.timeline.TimeLineDisplayGroup;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.TimeLinePhoto;
import com.brivivel.android.app.model.timeline.TimeLinePost;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * What an attendee did, as the timeline and the attendee's profile show it: a post, a photo, or a
 * like or reply to someone's content. "type" picks the kind.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true)
@JsonSubTypes({
        @JsonSubTypes.Type(value = TimeLinePost.class, name = TimeLinePost.TYPE),
        @JsonSubTypes.Type(value = TimeLinePhoto.class, name = TimeLinePhoto.TYPE),
        @JsonSubTypes.Type(value = TimeLineDisplayGroup.class, name = TimeLineDisplayGroup.TYPE),
        @JsonSubTypes.Type(value = LikeStory.class, name = LikeStory.TYPE),
        @JsonSubTypes.Type(value = ReplyStory.class, name = ReplyStory.TYPE)
})
public interface AttendeeActivityItem extends TimeLineItem {
}
