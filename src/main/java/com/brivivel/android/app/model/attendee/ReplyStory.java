package com.brivivel.android.app.model.attendee;

import com.brivivel.android.app.model.timeline.TimelineDetails;

/**
 * An attendee replied to a post or photo.
 */
public class ReplyStory extends AbstractStory<TimelineDetails.Reply> {

    public static final String TYPE = "reply";

    public ReplyStory() {
        super(TYPE);
    }

    @Override
    public EntryType getTimeLineType() {
        return EntryType.REPLY_STORY;
    }
}
