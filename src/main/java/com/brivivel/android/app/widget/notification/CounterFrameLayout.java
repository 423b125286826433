/*
 * Wraps a child view and paints a round count badge after the children have drawn, so the badge
 * sits on top. The setters only store a value, in a field or in the badge paint, and then
 * invalidate. dispatchDraw reads them on every frame, and a badge hidden with showCounter keeps
 * its count for when it is shown again.
 */
package com.brivivel.android.app.widget.notification;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that draws a badge with a count in its top right corner, over its child (a button or an
 * icon). The badge shows while the count is above zero, unless it is hidden with showCounter.
 */
public class CounterFrameLayout extends FrameLayout {

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int counterValue;
    private int counterSize;
    private boolean counterShown = true;

    public CounterFrameLayout(Context context) {
        this(context, null);
    }

    public CounterFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        badgePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The default diameter is 18 dp turned into pixels: at density 2 it is 36 px, which gives
        // a radius of 18 and a text size of 18 × 1.2 = 21.6.
        counterSize = Math.round(18 * context.getResources().getDisplayMetrics().density);
    }

    public int getCounterValue() {
        return counterValue;
    }

    public void setCounterValue(int counterValue) {
        this.counterValue = counterValue;
        invalidate();
    }

    public int getCounterColor() {
        return badgePaint.getColor();
    }

    public void setCounterColor(int color) {
        badgePaint.setColor(color);
        invalidate();
    }

    /**
     * The badge's diameter in pixels.
     */
    public void setCounterSize(int size) {
        counterSize = size;
        invalidate();
    }

    public void showCounter(boolean show) {
        counterShown = show;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!counterShown || counterValue <= 0) {
            return;
        }
        final float radius = counterSize / 2f;
        // The circle touches the right and top edges of the frame, whatever size the child has.
        final float cx = getWidth() - radius;
        final float cy = radius;
        canvas.drawCircle(cx, cy, radius, badgePaint);
        textPaint.setTextSize(radius * 1.2f);
        // Counts above 99 show as 99+ so that the text fits the circle.
        final String text = counterValue > 99 ? "99+" : String.valueOf(counterValue);
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
