package com.brivivel.android.app.widget.image;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * A rounded (or oval) image with a foreground drawn over it, such as a border that follows the
 * rounding.
 */
public class RoundedForegroundImageView extends RoundedImageView {

    public RoundedForegroundImageView(Context context) {
        super(context);
    }

    public RoundedForegroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedForegroundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
