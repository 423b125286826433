/*
 * Measures a banner image at the offered width and a height taken from the drawable's aspect
 * ratio, falling back to normal image view measuring when there is no usable drawable.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ad banner's image: as wide as its space, and as tall as the loaded image's proportions ask.
 */
public class BannerImageView extends AppCompatImageView {

    public BannerImageView(Context context) {
        super(context);
    }

    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final Drawable drawable = getDrawable();
        // Zero or negative intrinsic sizes would break the ratio or divide by zero.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        // This is integer maths and ignores the spec's mode: width 1080 and a 600 by 150 image
        // give a height of 270.
        final int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        setMeasuredDimension(width, height);
    }
}
