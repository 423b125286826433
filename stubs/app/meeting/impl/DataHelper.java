/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package app.meeting.impl;

import java.util.HashMap;
import java.util.Map;

import us.zoom.sdk.IBOData;

/** The breakout rooms' data over the engine's native handle: the rooms by their meeting id. */
public class DataHelper implements IBOData {
    public long nativeHandle;
    public Map<String, BOMeetingItem> meetingMap = new HashMap<>();

    public DataHelper(long handle) {
        this.nativeHandle = handle;
    }
}
