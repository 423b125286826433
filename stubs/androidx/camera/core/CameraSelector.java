/*
 * Stand-in for CameraX (androidx.camera:camera-core), which the registry does not serve here, over a
 * device (a camera) that is not rebuilt. Only the members that the code calls.
 */
package androidx.camera.core;

public final class CameraSelector {
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();
    public static final CameraSelector DEFAULT_FRONT_CAMERA = new CameraSelector();

    private CameraSelector() {
    }
}
