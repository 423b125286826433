/*
 * Draws the wrapped drawable first, then a red circle over it that touches the top and right edges
 * of its bounds, with the count in white when the count is above zero. The setters only store a
 * value and ask for a redraw, and draw reads both values each time. A positive count wins over the
 * mark when both are set.
 */
package com.brivivel.android.app.widget.notification;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.appcompat.graphics.drawable.DrawableWrapper;

/**
 * An icon with a badge in its top right corner: the unread count, or a dot when there is news
 * but no count to show.
 */
public class CounterDrawableWrapper extends DrawableWrapper {

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int counterValue;
    private boolean notificationMark;

    public CounterDrawableWrapper(Drawable drawable) {
        super(drawable);
        badgePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCounterValue(int counterValue) {
        this.counterValue = counterValue;
        invalidateSelf();
    }

    public void showNotificationMark(boolean show) {
        notificationMark = show;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (counterValue <= 0 && !notificationMark) {
            return;
        }
        final Rect bounds = getBounds();
        // A count needs room for text, so its badge is larger. On 48-pixel-wide bounds the radius
        // is 48 / 3.5 ≈ 13.7 with a count, and 48 / 6 = 8 for the dot.
        final float radius = bounds.width() / (counterValue > 0 ? 3.5f : 6f);
        final float cx = bounds.right - radius;
        final float cy = bounds.top + radius;
        canvas.drawCircle(cx, cy, radius, badgePaint);
        if (counterValue > 0) {
            textPaint.setTextSize(radius * 1.4f);
            final String text = counterValue > 99 ? "99+" : String.valueOf(counterValue);
            // ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down by half the glyph height, which centres the text on cy.
            canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }
}
