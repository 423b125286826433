/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package app.meeting.impl;

import us.zoom.sdk.IBOAttendee;

/** The attendee's breakout-room rights over the engine's native handle; with no engine, joining and leaving fail. */
public class AttendeeRights implements IBOAttendee {
    public long nativeHandle;

    public AttendeeRights(long handle) {
        this.nativeHandle = handle;
    }

    public boolean a() {
        return false;
    }

    public boolean b() {
        return false;
    }
}
