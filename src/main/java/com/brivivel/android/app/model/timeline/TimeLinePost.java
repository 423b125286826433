/*
 * Wraps a server "post" item in a POST row. Its content is typed as a post entry rather than the
 * base entry.
 */
package com.brivivel.android.app.model.timeline;

/**
 * A text post of the timeline.
 */
public class TimeLinePost extends AbstractTimeLineContentItem {

    public static final String TYPE = "post";

    public TimeLinePostContentEntry entry;

    public TimeLinePost() {
        super(TYPE);
    }

    @Override
    public TimeLinePostContentEntry getContent() {
        return entry;
    }

    @Override
    public EntryType getTimeLineType() {
        return EntryType.POST;
    }
}
