/*
 * Drawable that renders a short text as a small bold badge, centered horizontally in its bounds.
 * The text size is fixed at construction, while alpha and color filter changes go to the shared
 * paint and take effect on the next draw.
 */
package app.fragments.schedule.listeners;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.brivivel.android.app.utils.Utils;

public class TextBadgeDrawable extends Drawable {
    /**
     * Kept for draw time, where it is needed to convert the baseline offset to pixels.
     */
    public Context context;
    public final Paint paint;
    public final String text;

    public TextBadgeDrawable(Context context, String text) {
        this.context = context;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        this.text = text;
        Paint badgePaint = new Paint();
        this.paint = badgePaint;
        // 9sp is scaled to pixels by the display metrics; with a scaled density of 2.0, the text
        // size becomes 18 pixels.
        badgePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9.0f, displayMetrics));
        badgePaint.setAntiAlias(true);
        badgePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        // With CENTER alignment, the x given to drawText is the text's midpoint, not its left
        // edge.
        badgePaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        // Bounds 40 pixels wide give x = 20. The baseline y comes from Utils.dipToPixels for 17
        // and is measured from the canvas origin, not from the top of the bounds.
        canvas.drawText(this.text, ((float) getBounds().width()) / 2.0f, Utils.dipToPixels(this.context, 17.0f), this.paint);
    }

    @Override
    public int getOpacity() {
        // Translucent, since only the text pixels are drawn.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }
}
