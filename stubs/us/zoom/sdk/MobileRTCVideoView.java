/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package us.zoom.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The surface a meeting's video renders on. With no meeting engine it has no video view manager,
 * so nothing is ever rendered on it.
 */
public class MobileRTCVideoView extends SurfaceView {

    /** The SDK's GL view behind the surface. */
    public final GLView s = new GLView();
    /** The SDK's renderer. */
    public final Renderer l = new Renderer();

    public MobileRTCVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MobileRTCVideoViewManager getVideoViewManager() {
        return null;
    }

    public static class GLView {
        public void onPause() {
        }

        public void onResume() {
        }
    }

    public static class Renderer {
        public void pauseRenderer() {
        }

        public void resumeRenderer() {
        }
    }
}
