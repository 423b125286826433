/*
 * Stand-in for Android-Image-Cropper (com.theartofdev.edmodo:android-image-cropper), which no registry
 * serves: an image with a crop window over it, cropped on request. Only the members that the code
 * calls, under the renamed names it calls them by: c(...) = getCroppedImageAsync, l = the crop window
 * (CropOverlayView). The crop is cut and scaled on a worker thread and handed to the listener on the
 * main thread.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CropImageView extends FrameLayout {
    public final CropOverlayView l;

    private final ImageView imageView;
    private Bitmap bitmap;
    private OnCropImageCompleteListener onCropImageCompleteListener;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        l = new CropOverlayView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(l, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        l.setFixedAspectRatio(fixedAspectRatio);
    }

    /** The stand-in shows no progress bar of its own. */
    public void setShowProgressBar(boolean showProgressBar) {
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.onCropImageCompleteListener = listener;
    }

    /** getCroppedImageAsync: the image in the crop window, scaled to fit the requested size. */
    public void c(int reqWidth, int reqHeight, RequestSizeOptions options) {
        Bitmap source = bitmap;
        if (source == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Rect window = l.cropWindow(source.getWidth(), source.getHeight());
            Bitmap cropped = Bitmap.createBitmap(source, window.left, window.top, window.width(), window.height());
            float scale = Math.min(1f, Math.min((float) reqWidth / cropped.getWidth(), (float) reqHeight / cropped.getHeight()));
            Bitmap result = scale < 1f && options == RequestSizeOptions.RESIZE_INSIDE
                    ? Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * scale)),
                    Math.max(1, Math.round(cropped.getHeight() * scale)), true)
                    : cropped;
            main.post(() -> {
                OnCropImageCompleteListener listener = onCropImageCompleteListener;
                if (listener != null) {
                    listener.onCropImageComplete(this, new CropResult(result));
                }
            });
        }, "crop-image").start();
    }

    public enum RequestSizeOptions {
        RESIZE_INSIDE
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Bitmap bitmap;

        CropResult(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }
}
