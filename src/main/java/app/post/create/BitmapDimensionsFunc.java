/*
 * Rx mapping step that turns a Bitmap into its ImageDimensions and then recycles the bitmap; one
 * shared instance serves all callers.
 */
package app.post.create;

import android.graphics.Bitmap;

import com.brivivel.android.app.model.image.ImageDimensions;

import rx.functions.Func1;

public final class BitmapDimensionsFunc implements Func1 {
    public static final BitmapDimensionsFunc instance = new BitmapDimensionsFunc();

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        ImageDimensions dimensions = new ImageDimensions(bitmap.getWidth(), bitmap.getHeight());
        // The width and height are read first because recycle frees the bitmap's pixels.
        bitmap.recycle();
        return dimensions;
    }
}
