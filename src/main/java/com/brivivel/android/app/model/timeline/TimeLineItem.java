package com.brivivel.android.app.model.timeline;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.data.Timestamped;

/**
 * A row of the timeline. Its kind picks the view that shows it; the adapter uses the kind's
 * ordinal as view type, so the order of the kinds is fixed.
 */
public interface TimeLineItem extends Identifiable, Timestamped {

    EntryType getTimeLineType();

    enum EntryType {
        POST,
        PHOTO,
        PHOTO_GROUP,
        LIKE_STORY,
        REPLY_STORY,
        /** Ordinals 5, 7, 8, 11 and 12: kinds that no item of this app has and no view shows. */
        UNUSED_5,
        RECENT_ATTENDEES,
        UNUSED_7,
        UNUSED_8,
        POLL,
        LOGIN,
        UNUSED_11,
        UNUSED_12,
        SPONSOR_ADS_BANNER,
        SPONSOR_ADS_GALLERY,
        SPONSOR_ADS_SESSION
    }
}
