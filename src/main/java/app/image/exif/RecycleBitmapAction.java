/*
 * RxJava 3 Action that recycles the held bitmap when run; the bitmap must not be drawn after that.
 */
package app.image.exif;

import android.graphics.Bitmap;

public final class RecycleBitmapAction implements io.reactivex.rxjava3.functions.Action {

    public final Bitmap bitmap;

    public RecycleBitmapAction(final Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        bitmap.recycle();
    }
}
