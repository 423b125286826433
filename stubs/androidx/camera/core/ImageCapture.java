/*
 * Stand-in for CameraX (androidx.camera:camera-core), which the registry does not serve here, over a
 * device (a camera) that is not rebuilt. Only the members that the code calls. The stand-in's camera
 * has no sensor: a capture by a bound use case saves a blank frame of SENSOR_WIDTH x SENSOR_HEIGHT,
 * turned to the target rotation and cut to the crop aspect ratio, as a JPEG into the output file.
 */
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Rational;
import android.view.Surface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;

    public static final int ERROR_FILE_IO = 1;
    public static final int ERROR_INVALID_CAMERA = 4;

    private static final int SENSOR_WIDTH = 640;
    private static final int SENSOR_HEIGHT = 480;

    private int targetRotation = Surface.ROTATION_0;
    private Rational cropAspectRatio;

    private ImageCapture() {
    }

    /** The stand-in's camera has no flash. */
    public void setFlashMode(int flashMode) {
    }

    public void setTargetRotation(int rotation) {
        this.targetRotation = rotation;
    }

    public void setCropAspectRatio(Rational aspectRatio) {
        this.cropAspectRatio = aspectRatio;
    }

    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        boolean bound = attached;
        executor.execute(() -> {
            if (!bound) {
                callback.onError(new ImageCaptureException(ERROR_INVALID_CAMERA, "Not bound to a valid Camera", null));
                return;
            }
            try (OutputStream out = new FileOutputStream(options.file)) {
                capture().compress(Bitmap.CompressFormat.JPEG, 95, out);
            } catch (IOException e) {
                callback.onError(new ImageCaptureException(ERROR_FILE_IO, "Failed to write the photo", e));
                return;
            }
            callback.onImageSaved(new OutputFileResults());
        });
    }

    /** The blank frame, upright for the target rotation, cut in its middle to the crop ratio. */
    private Bitmap capture() {
        boolean portrait = targetRotation == Surface.ROTATION_0 || targetRotation == Surface.ROTATION_180;
        int width = portrait ? SENSOR_HEIGHT : SENSOR_WIDTH;
        int height = portrait ? SENSOR_WIDTH : SENSOR_HEIGHT;
        if (cropAspectRatio != null && cropAspectRatio.floatValue() > 0) {
            float ratio = cropAspectRatio.floatValue();
            if (width > height * ratio) {
                width = Math.round(height * ratio);
            } else {
                height = Math.round(width / ratio);
            }
        }
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        return frame;
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static final class Metadata {
        private boolean reversedHorizontal;

        public boolean isReversedHorizontal() {
            return reversedHorizontal;
        }

        public void setReversedHorizontal(boolean reversedHorizontal) {
            this.reversedHorizontal = reversedHorizontal;
        }
    }

    public static final class OutputFileOptions {
        final File file;

        OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            /** A blank frame looks the same mirrored, so the metadata changes nothing here. */
            public Builder setMetadata(Metadata metadata) {
                return this;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static final class OutputFileResults {
        OutputFileResults() {
        }
    }

    public static final class Builder {
        public Builder setCaptureMode(int captureMode) {
            return this;
        }

        public Builder setFlashMode(int flashMode) {
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
