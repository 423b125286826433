package com.brivivel.android.app.model.timeline;

import com.brivivel.android.app.model.AttendeeActivityItem;
import com.brivivel.android.app.providers.timeline.SendingStatus;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;
import java.util.Map;

/**
 * A post or photo group of the timeline. One made on this device is "fake" until the server has
 * it; status tells how its sending goes, and sharedToMap the networks it is shared to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public abstract class AbstractTimeLineContentItem implements AttendeeActivityItem {

    public String type;
    public String id;
    public String rev;
    public SendingStatus status;
    public boolean fake;
    public Map<String, Boolean> sharedToMap;

    protected AbstractTimeLineContentItem(String type) {
        this.type = type;
    }

    /**
     * The entry that this item shows.
     */
    public abstract AbstractTimeLineContentEntry getContent();

    @Override
    public String getId() {
        return id;
    }

    @Override
    public Date getTimeStamp() {
        return getContent().createdAt;
    }
}
