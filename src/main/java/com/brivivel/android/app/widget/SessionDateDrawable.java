/*
 * Paints a filled square with a session's start day of month above its short month name in the
 * default locale, both white and centred. The two strings are fixed at construction; the square's
 * size comes from setBackgroundSize, which also sets the bounds, and draw scales both texts from
 * the bounds' height.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.features.items.Session;

import org.threeten.bp.format.TextStyle;

import java.util.Locale;

/**
 * A session's icon: its start day's number over the month's short name, on a square of the given
 * size.
 */
public class SessionDateDrawable extends Drawable {

    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String day;
    private final String month;
    /**
     * Stays 0 until setBackgroundSize is called, so the intrinsic width and height are 0 before
     * that.
     */
    private int size;

    public SessionDateDrawable(Context context, Session session) {
        background.setColor(ContextCompat.getColor(context, R.color.ocean_blue));
        text.setColor(0xFFFFFFFF);
        text.setTextAlign(Paint.Align.CENTER);
        day = String.valueOf(session.startTime().getDayOfMonth());
        month = session.startTime().getMonth().getDisplayName(TextStyle.SHORT, Locale.getDefault());
    }

    public void setBackgroundSize(int size) {
        this.size = size;
        setBounds(0, 0, size, size);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = getBounds();
        canvas.drawRect(bounds, background);
        final float height = bounds.height();
        // The one text paint is resized before each line, and sizes and baselines are fractions of
        // the height: in a 100 px square the day is 40 px text with its baseline at 55 px, the
        // month 20 px text with its baseline at 85 px.
        text.setTextSize(height * 0.4f);
        canvas.drawText(day, bounds.exactCenterX(), bounds.top + height * 0.55f, text);
        text.setTextSize(height * 0.2f);
        canvas.drawText(month, bounds.exactCenterX(), bounds.top + height * 0.85f, text);
    }

    @Override
    public void setAlpha(int alpha) {
        background.setAlpha(alpha);
        text.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        text.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent since setAlpha can make both paints partly transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
