/*
 * Stand-in for Android-Image-Cropper (com.theartofdev.edmodo:android-image-cropper), which no registry
 * serves: the crop window over the image. Only the members that the code calls. The window is the
 * largest one of its aspect ratio (or the whole image, when the ratio is not fixed) in the image's
 * middle; it can't be dragged.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public class CropOverlayView extends View {
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean fixedAspectRatio;

    public CropOverlayView(Context context) {
        super(context);
    }

    public void setAspectRatioX(int aspectRatioX) {
        this.aspectRatioX = aspectRatioX;
    }

    public void setAspectRatioY(int aspectRatioY) {
        this.aspectRatioY = aspectRatioY;
    }

    void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
    }

    /** The crop window in the coordinates of an image of the given size. */
    Rect cropWindow(int imageWidth, int imageHeight) {
        if (!fixedAspectRatio || aspectRatioX <= 0 || aspectRatioY <= 0) {
            return new Rect(0, 0, imageWidth, imageHeight);
        }
        int width = imageWidth;
        int height = (int) ((long) imageWidth * aspectRatioY / aspectRatioX);
        if (height > imageHeight) {
            height = imageHeight;
            width = (int) ((long) imageHeight * aspectRatioX / aspectRatioY);
        }
        int left = (imageWidth - width) / 2;
        int top = (imageHeight - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }
}
