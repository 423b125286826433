package com.brivivel.android.app.model.timeline;

import com.brivivel.android.app.model.StreamResponse;

/**
 * A page of the timeline: its posts and photo groups, newest first.
 */
public class TimeLineResponse extends StreamResponse<AbstractTimeLineContentItem> {
}
