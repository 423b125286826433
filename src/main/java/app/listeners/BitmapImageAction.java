/*
 * Success callback for a bitmap load that shows the bitmap in a zoomable image view and then hides
 * the progress indicator.
 */
package app.listeners;

import android.graphics.Bitmap;

import com.brivivel.android.app.widget.progress.MaterialProgressView;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import rx.functions.Action1;

public final class BitmapImageAction implements Action1 {

    public final SubsamplingScaleImageView image;
    public final MaterialProgressView progress;

    public BitmapImageAction(SubsamplingScaleImageView image, MaterialProgressView progress) {
        this.image = image;
        this.progress = progress;
    }

    @Override
    public final void call(Object bitmap) {
        // The emitted value must be a Bitmap; it is wrapped as a cached-bitmap image source before
        // the view gets it.
        image.setImage(ImageSource.cachedBitmap((Bitmap) bitmap));
        progress.hide();
    }
}
