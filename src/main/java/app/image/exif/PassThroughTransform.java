/*
 * Picasso Transformation that returns its input unchanged under a fixed cache key; subclasses
 * override transform.
 */
package app.image.exif;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class PassThroughTransform implements Transformation {

    @Override
    public String key() {
        return "exif-transform";
    }

    @Override
    public Bitmap transform(Bitmap source) {
        return source;
    }
}
