/*
 * Stand-in for CameraX (androidx.camera:camera-core), which the registry does not serve here, over a
 * device (a camera) that is not rebuilt. Only the members that the code calls.
 */
package androidx.camera.core;

public class AspectRatio {
    public static final int RATIO_4_3 = 0;

    private AspectRatio() {
    }
}
