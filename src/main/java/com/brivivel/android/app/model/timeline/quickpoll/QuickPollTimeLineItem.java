package com.brivivel.android.app.model.timeline.quickpoll;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.data.Timestamped;

import java.util.Date;

/**
 * A quick poll as the timeline shows it.
 */
public class QuickPollTimeLineItem implements Identifiable, Timestamped {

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
}
