/*
 * Callback that processes a list of entries for an Android context and returns a boolean.
 */
package app.meeting.impl;

import android.content.Context;

import java.util.List;

public interface ContextListHandler {
    boolean handleList(Context context, List<ListEntry> items);
}
