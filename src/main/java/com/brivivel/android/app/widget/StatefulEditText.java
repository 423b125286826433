/*
 * Freezes its look by painting itself into a bitmap that onDraw shows in place of the live text;
 * retainDrawingState takes the picture, invalidateDrawingState drops it and redraws.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit text that can hold its picture: after {@link #retainDrawingState()} it keeps showing what
 * it showed then, while its text changes under it, until {@link #invalidateDrawingState()}.
 */
public class StatefulEditText extends AppCompatEditText {

    private Bitmap retained;

    public StatefulEditText(Context context) {
        super(context);
    }

    public StatefulEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatefulEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void retainDrawingState() {
        // A view with no size yet has nothing to capture, so nothing changes and any earlier
        // picture stays.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        final Bitmap picture = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(picture);
        // Shifting by the scroll offset puts the visible area at the bitmap's origin; onDraw
        // shifts it back by the same offset so it lands where it was taken.
        canvas.translate(-getScrollX(), -getScrollY());
        draw(canvas);
        // Set only after draw, so if a picture is already held, draw runs onDraw with it and that
        // older picture is what gets captured.
        retained = picture;
    }

    public void invalidateDrawingState() {
        retained = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (retained != null) {
            canvas.drawBitmap(retained, getScrollX(), getScrollY(), null);
        } else {
            super.onDraw(canvas);
        }
    }
}
