package com.brivivel.android.app.model.attendee;

import com.brivivel.android.app.model.AttendeeActivityItem;
import com.brivivel.android.app.model.StreamResponse;

/**
 * A page of what an attendee did, newest first.
 */
public class AttendeeActivityItemsResponse extends StreamResponse<AttendeeActivityItem> {
}
