/*
 * Stand-in for CameraX (androidx.camera:camera-core), which the registry does not serve here, over a
 * device (a camera) that is not rebuilt. Only the members that the code calls.
 */
package androidx.camera.core;

public interface CameraControl {

    /** A camera operation cancelled before it completed. */
    final class OperationCanceledException extends Exception {
        public OperationCanceledException(String message) {
            super(message);
        }
    }
}
