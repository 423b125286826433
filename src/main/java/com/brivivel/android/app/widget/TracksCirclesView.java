/*
 * Draws one filled circle per track colour, left to right from the view's left edge.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A session's track colours as small circles in a row, each as tall as the view.
 */
public class TracksCirclesView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] trackColors = new int[0];

    public TracksCirclesView(Context context) {
        super(context);
    }

    public TracksCirclesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTrackColors(int[] colors) {
        // Keeps the caller's array itself, so later changes to it show on the next draw.
        trackColors = colors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float radius = getHeight() / 2f;
        for (int i = 0; i < trackColors.length; i++) {
            paint.setColor(trackColors[i]);
            // The radius is half the height and centres are 3 radii apart, leaving one radius of
            // gap: at 20 px tall the radius is 10 and centres fall at 10, 40, 70.
            canvas.drawCircle(radius + i * 3 * radius, radius, radius, paint);
        }
    }
}
