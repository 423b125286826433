/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package video.render;

import us.zoom.sdk.MobileRTCVideoUnitRenderInfo;

/** The bridge to the native video renderer, which the stand-in does not have. */
public class VideoRenderBridge {
    private static final VideoRenderBridge INSTANCE = new VideoRenderBridge();

    public static VideoRenderBridge getInstance() {
        return INSTANCE;
    }

    public void addVideoUnit(MobileRTCVideoUnitRenderInfo info, long renderTarget, int renderGroup,
                             int renderScene, long userId) {
    }
}
