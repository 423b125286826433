/*
 * Paints the source through a clamped shader into a round rectangle on a new transparent bitmap of
 * equal size, then recycles the source.
 */
package com.brivivel.android.app.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Rounds a picture's corners with the given radius, inset by the given margin.
 */
public class RoundedTransformation implements Transformation {

    private final int radius;
    private final int margin;

    public RoundedTransformation(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Source pixels keep their own coordinates, so the margin trims edges rather than scaling
        // the picture.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // For 100x100 with margin 4 the rectangle spans 4 to 96, and the 4-pixel border stays
        // transparent.
        new Canvas(output).drawRoundRect(new RectF(margin, margin, source.getWidth() - margin,
                source.getHeight() - margin), radius, radius, paint);
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        // Both values are in the key, so each setting is cached apart.
        return "rounded(" + radius + "," + margin + ")";
    }
}
