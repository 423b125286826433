package com.brivivel.android.app.model.timeline.custom;

import com.brivivel.android.app.model.timeline.TimeLineItem;

import java.util.Date;

/**
 * The timeline's call to sign in, shown to a user who is not signed in or not verified, dated when
 * it was first shown.
 */
public class LoginTimelineItem implements TimeLineItem {

    private final Date date;

    public LoginTimelineItem(Date date) {
        this.date = date;
    }

    @Override
    public String getId() {
        return "login";
    }

    @Override
    public Date getTimeStamp() {
        return date;
    }

    @Override
    public EntryType getTimeLineType() {
        return EntryType.LOGIN;
    }
}
