/*
 * Stand-in for CameraX (androidx.camera:camera-core), which the registry does not serve here, over a
 * device (a camera) that is not rebuilt. The use cases that ProcessCameraProvider binds.
 */
package androidx.camera.core;

public abstract class UseCase {
    /** Whether a camera provider has bound this use case to a camera; an unbound one gets no frames. */
    boolean attached;

    public void onAttach() {
        attached = true;
    }

    public void onDetach() {
        attached = false;
    }
}
