/*
 * Exposes the quick polls that ListResponse holds, plus a check for none.
 */
package com.brivivel.android.app.model;

import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * The quick polls of a timeline or a session.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PollsListResponse extends ListResponse<QuickPollTimeLineItem> {

    public List<QuickPollTimeLineItem> getItems() {
        return items;
    }

    /**
     * items starts as an empty list, so an answer that leaves out items reads as empty.
     */
    public boolean isEmpty() {
        return items.isEmpty();
    }
}
