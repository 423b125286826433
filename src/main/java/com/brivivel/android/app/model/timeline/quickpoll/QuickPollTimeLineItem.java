package com.brivivel.android.app.model.timeline.quickpoll;

import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Date;

/**
 * A quick poll as the timeline shows it. In JSON it is its entry: the server's poll lists read as
 * these items, and the polls' cache writes and reads them back the same way.
 */
public class QuickPollTimeLineItem implements TimeLineItem {

    public final String id;

    @JsonValue
    public final QuickPollEntry entry;

    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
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
