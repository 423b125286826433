/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package app.meeting.impl;

import us.zoom.sdk.MobileRTCVideoUnitRenderInfo;

/** The video view manager under the renamed members the main video view calls. */
public class f0 extends VideoViewManagerImpl {
    /** The shared screen's render info and user. */
    public MobileRTCVideoUnitRenderInfo e0;
    public long h0;
    /** Whether the manager has started. */
    public boolean s;

    /** Removes every unit. */
    public void s() {
        removeAllVideoUnits();
        e0 = null;
    }

    /** Shows the active speaker's video. */
    public void a(MobileRTCVideoUnitRenderInfo info) {
        videoUnits.put(0L, info);
    }

    /** Whether rendering is ready. */
    public boolean c() {
        return isRenderReady();
    }

    /** Shows a user's shared screen. */
    public void e(long userId, MobileRTCVideoUnitRenderInfo info) {
        videoUnits.put(userId, info);
    }
}
