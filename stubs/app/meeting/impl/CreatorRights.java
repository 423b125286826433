/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package app.meeting.impl;

import us.zoom.sdk.IBOCreator;

/** A breakout-room rights object over the engine's native handle. */
public class CreatorRights implements IBOCreator {
    public long nativeHandle;

    public CreatorRights(long handle) {
        this.nativeHandle = handle;
    }
}
