/*
 * Returns a square input unchanged; any other input yields a new centred crop, and only then is
 * the input recycled.
 */
package com.brivivel.android.app.transformation;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Crops a picture to the centred square of its shorter side.
 */
public class CropSquareTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int side = Math.min(source.getWidth(), source.getHeight());
        if (source.getWidth() == source.getHeight()) {
            return source;
        }
        // For 400x300, side is 300, so the crop starts at x 50, y 0.
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                (source.getHeight() - side) / 2, side, side);
        source.recycle();
        return square;
    }

    @Override
    public String key() {
        return "crop-square";
    }
}
