/*
 * Stand-in for CameraX (androidx.camera:camera-core), which the registry does not serve here, over a
 * device (a camera) that is not rebuilt. Only the members that the code calls.
 */
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    private final int imageCaptureError;

    public ImageCaptureException(int imageCaptureError, String message, Throwable cause) {
        super(message, cause);
        this.imageCaptureError = imageCaptureError;
    }

    public int getImageCaptureError() {
        return imageCaptureError;
    }
}
