/*
 * Puts a loaded bitmap into a fullscreen photo holder: it hides the progress wheel, sets the
 * image, and derives the zoom limits from the scale the view reports.
 */
package app.adapter.rx;

import android.graphics.Bitmap;

import com.brivivel.android.app.adapters.FullscreenPhotoPagerAdapter;
import com.davemorrissey.labs.subscaleview.ImageSource;

import rx.functions.Action1;

public final class BitmapImageSetter implements Action1 {

    public final FullscreenPhotoPagerAdapter.ViewHolder holder;

    public BitmapImageSetter(FullscreenPhotoPagerAdapter.ViewHolder holder) {
        this.holder = holder;
    }


    @Override
    public void call(Object o) {
        Bitmap bitmap = (Bitmap) o;
        holder.progressWheel.hide();
        holder.imageView.setImage(ImageSource.cachedBitmap(bitmap));

        // The scale is read after setImage and used for both limits. At 0.5, a double tap zooms to
        // 1.0, and the user cannot zoom out below 0.5.
        float currentScale = holder.imageView.getScale();
        holder.imageView.setDoubleTapZoomScale(currentScale * 2f);

        holder.imageView.setMinScale(currentScale);
    }
}
