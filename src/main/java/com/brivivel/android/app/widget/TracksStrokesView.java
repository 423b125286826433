/*
 * Splits the view's width evenly among the track colours, one full-height rectangle each, left to
 * right.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A session's track colours as vertical strokes side by side, filling the view's height.
 */
public class TracksStrokesView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] trackColors = new int[0];

    public TracksStrokesView(Context context) {
        super(context);
    }

    public TracksStrokesView(Context context, AttributeSet attrs) {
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
        // With no colours nothing is drawn, and the width is never divided by zero.
        if (trackColors.length == 0) return;
        // A float width keeps strokes flush: 100 px over 3 colours gives 33.33 px each, the last
        // ending at 100 px.
        float strokeWidth = (float) getWidth() / trackColors.length;
        for (int i = 0; i < trackColors.length; i++) {
            paint.setColor(trackColors[i]);
            canvas.drawRect(i * strokeWidth, 0, (i + 1) * strokeWidth, getHeight(), paint);
        }
    }
}
