package com.brivivel.android.app.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.squareup.picasso.Transformation;

/**
 * Centres a picture on a transparent square as wide as its longer side, so that a round frame
 * shows the whole picture instead of cutting its ends off.
 */
public class SquareInsetsTransformation implements Transformation {

    public static final SquareInsetsTransformation instance = new SquareInsetsTransformation();

    @Override
    public Bitmap transform(Bitmap source) {
        int side = Math.max(source.getWidth(), source.getHeight());
        if (source.getWidth() == source.getHeight()) {
            return source;
        }
        Bitmap square = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        new Canvas(square).drawBitmap(source, (side - source.getWidth()) / 2f,
                (side - source.getHeight()) / 2f, null);
        source.recycle();
        return square;
    }

    @Override
    public String key() {
        return "square-insets";
    }
}
