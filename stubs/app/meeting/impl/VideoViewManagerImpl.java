/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package app.meeting.impl;

import java.util.HashMap;
import java.util.Map;

import us.zoom.sdk.MobileRTCVideoUnitRenderInfo;
import us.zoom.sdk.MobileRTCVideoViewManager;

/** A video view's manager: the video units it shows, by user id. No engine renders them. */
public class VideoViewManagerImpl implements MobileRTCVideoViewManager {
    public static final String TAG = "VideoViewManagerImpl";

    public final Map<Long, MobileRTCVideoUnitRenderInfo> videoUnits = new HashMap<>();
    public boolean isStarted;
    public long renderTarget;
    public int renderGroup;
    public int renderScene;

    public boolean isRenderReady() {
        return false;
    }

    public void addSelfVideoUnit(MobileRTCVideoUnitRenderInfo info) {
        videoUnits.put(-1L, info);
    }

    public void removeAllVideoUnits() {
        videoUnits.clear();
    }
}
