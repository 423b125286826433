package com.brivivel.android.app.model.timeline.quickpoll;

import com.brivivel.android.app.model.timeline.TimeLineItem;

import java.util.Date;

/**
 * A quick poll as the timeline shows it.
 */
public class QuickPollTimeLineItem implements TimeLineItem {

    public final String id;

    public final QuickPollEntry entry;

    public QuickPollTimeLineItem(QuickPollEntry entry) {
        this.id = entry.id;
        this.entry = entry;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public Date getTimeStamp() {
        return entry.getTimeStamp();
    }

    @Override
    public EntryType getTimeLineType() {
        return EntryType.POLL;
    }
}
