/*
 * Draws either a spinning MaterialProgressDrawable or a static arc, chosen by the indeterminate
 * flag. In spinning mode, onDraw steps the drawable to the frame time and schedules the next frame
 * while the drawable runs. Because of that, the animation lasts only between start and stop: show
 * and onAttachedToWindow start it, while hide, setProgressValue and onDetachedFromWindow stop it.
 * The value and the mode survive state saving through ProgressViewSavedState.
 */
package com.brivivel.android.app.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.MaterialProgressDrawable;

/**
 * A round progress indicator: spinning while the value is unknown, an arc of the value once one
 * is set. show() and hide() switch it on and off.
 */
public class MaterialProgressView extends View {

    private static final int MAX = 100;

    private final MaterialProgressDrawable drawable;
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private boolean indeterminate = true;
    private int value;

    public MaterialProgressView(Context context) {
        this(context, null);
    }

    public MaterialProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float strokeWidth = 3 * getResources().getDisplayMetrics().density;
        final int color = ContextCompat.getColor(context, R.color.progress_color);
        // The view is set as the drawable's callback so that the drawable's invalidations reach
        // this view.
        drawable = new MaterialProgressDrawable(new int[]{color}, strokeWidth);
        drawable.setCallback(this);
        valuePaint.setStyle(Paint.Style.STROKE);
        valuePaint.setStrokeWidth(strokeWidth);
        valuePaint.setColor(color);
    }

    public void show() {
        setVisibility(VISIBLE);
        if (indeterminate) {
            drawable.start();
        }
        invalidate();
    }

    /**
     * Shows the view spinning (indeterminate) or showing its value.
     */
    public void show(boolean indeterminate) {
        this.indeterminate = indeterminate;
        show();
    }

    public void hide() {
        drawable.stop();
        setVisibility(GONE);
    }

    /**
     * Shows the value, 0 to 100, instead of spinning.
     */
    public void setProgressValue(int value) {
        // The value is clamped to 0..MAX, so 150 becomes 100 and -5 becomes 0.
        this.value = Math.max(0, Math.min(MAX, value));
        indeterminate = false;
        drawable.stop();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        final int size = Math.min(w, h);
        // The drawable gets the largest centred square: a 100 × 60 view gives size 60 and bounds
        // (20, 0, 80, 60).
        drawable.setBounds((w - size) / 2, (h - size) / 2, (w + size) / 2, (h + size) / 2);
        arc.set(drawable.getBounds());
        // Insetting by half the stroke width keeps the whole stroke of the arc inside that square.
        arc.inset(valuePaint.getStrokeWidth() / 2, valuePaint.getStrokeWidth() / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indeterminate) {
            drawable.step(getDrawingTime());
            drawable.draw(canvas);
            if (drawable.isRunning()) {
                // Asks for the next frame, so the spinner keeps redrawing until the drawable is
                // stopped.
                postInvalidateOnAnimation();
            }
        } else {
            // The arc starts at -90 degrees, the top, and sweeps clockwise: a value of 25 sweeps
            // 360 × 25 / 100 = 90 degrees, a quarter circle.
            canvas.drawArc(arc, -90, 360f * value / MAX, false, valuePaint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (indeterminate && getVisibility() == VISIBLE) {
            drawable.start();
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        drawable.stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return new ProgressViewSavedState(super.onSaveInstanceState(), MAX, value, indeterminate);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The state is cast to the ProgressViewSavedState that onSaveInstanceState returns.
        final ProgressViewSavedState saved = (ProgressViewSavedState) state;
        super.onRestoreInstanceState(saved.getBaseState());
        value = saved.getValue();
        indeterminate = saved.getIndeterminate();
    }
}
