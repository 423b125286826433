/*
 * Wraps a server "photo" item in a PHOTO row. Its content is typed as a photo entry rather than
 * the base entry.
 */
package com.brivivel.android.app.model.timeline;

/**
 * A photo of the timeline.
 */
public class TimeLinePhoto extends AbstractTimeLineContentItem {

    public static final String TYPE = "photo";

    public TimeLinePhotoContentEntry entry;

    public TimeLinePhoto() {
        super(TYPE);
    }

    @Override
    public TimeLinePhotoContentEntry getContent() {
        return entry;
    }

    @Override
    public EntryType getTimeLineType() {
        return EntryType.PHOTO;
    }
}
