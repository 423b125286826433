/*
 * Draws one arc whose start and end trims and rotations are fractions of a turn, with the whole
 * canvas rotated about the bounds' centre. ProgressRingAnimation drives those fields through an
 * Animation that repeats forever, with a linear interpolator and 1333 ms cycles. The Animation is
 * not attached to a view, so it advances only when step feeds it the current time. start records
 * the ring's current values as the starting point, and stop zeroes them and redraws.
 */
package com.brivivel.android.app.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.ui.widget.ProgressRingAnimation;
import app.ui.widget.ProgressRingAnimationListener;

/**
 * The indeterminate material spinner: an arc whose ends chase each other while it turns.
 */
public class MaterialProgressDrawable extends Drawable implements Animatable {

    public static final Interpolator END_INTERPOLATOR = new FastOutSlowInInterpolator();
    public static final Interpolator START_INTERPOLATOR = new FastOutSlowInInterpolator();

    private static final int ANIMATION_DURATION = 1333;

    /**
     * Public fields of this drawable and its ring are the state the animation classes write and
     * draw reads.
     */
    public final Ring ring;
    private final Animation animation;
    public boolean finishing;
    public float rotation;
    public float rotationCount;

    public MaterialProgressDrawable(int[] colors, float strokeWidth) {
        ring = new Ring(this, colors, strokeWidth);
        animation = new ProgressRingAnimation(this, ring);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(ANIMATION_DURATION);
        animation.setAnimationListener(new ProgressRingAnimationListener(this, ring));
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = getBounds();
        final int saveCount = canvas.save();
        canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());
        ring.draw(canvas, bounds);
        canvas.restoreToCount(saveCount);
    }

    /**
     * Advances the spinner; called by the hosting view on each frame while running.
     */
    public void step(long timeMillis) {
        // getTransformation runs the animation's applyTransformation for this time, which updates
        // the ring's fields.
        animation.getTransformation(timeMillis, new android.view.animation.Transformation());
    }

    @Override
    public void start() {
        animation.reset();
        // Saves the current trims and rotation as the base that each cycle animates from.
        ring.storeOriginals();
        finishing = false;
        animation.start();
    }

    @Override
    public void stop() {
        animation.cancel();
        rotation = 0;
        ring.startTrim = 0;
        ring.endTrim = 0;
        ring.rotation = 0;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        // True between start and stop, since an infinite repeat never ends by itself.
        return animation.hasStarted() && !animation.hasEnded();
    }

    @Override
    public void setAlpha(int alpha) {
        ring.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        ring.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Ring {
        private final Drawable owner;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF arc = new RectF();
        public final int[] colors;
        public int colorIndex;
        public float strokeWidth;
        public float centerRadius;
        public float startTrim;
        public float endTrim;
        public float rotation;
        public float startingStartTrim;
        public float startingEndTrim;
        public float startingRotation;
        private boolean showArrow;

        Ring(Drawable owner, int[] colors, float strokeWidth) {
            this.owner = owner;
            this.colors = colors;
            this.strokeWidth = strokeWidth;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.SQUARE);
            paint.setStrokeWidth(strokeWidth);
        }

        void draw(Canvas canvas, Rect bounds) {
            // Inset by half the stroke, the arc's stroke stays inside the bounds.
            centerRadius = (Math.min(bounds.width(), bounds.height()) - strokeWidth) / 2f;
            arc.set(bounds);
            arc.inset(strokeWidth / 2f, strokeWidth / 2f);
            // Trims and rotation are fractions of a turn. With startTrim 0.1, rotation 0.25 and
            // endTrim 0.6, the arc starts at 126 degrees and sweeps 180.
            final float startAngle = (startTrim + rotation) * 360;
            // At least one degree, so the arc never vanishes when the trims meet.
            final float sweepAngle = Math.max((endTrim - startTrim) * 360, 1);
            final int alpha = paint.getAlpha();
            paint.setColor(colors[colorIndex]);
            // setColor also replaces the alpha, so the alpha set through setAlpha is put back.
            // colorIndex must be a valid index into colors.
            paint.setAlpha(alpha);
            canvas.drawArc(arc, startAngle, sweepAngle, false, paint);
        }

        void storeOriginals() {
            startingStartTrim = startTrim;
            startingEndTrim = endTrim;
            startingRotation = rotation;
        }

        public void setShowArrow(boolean showArrow) {
            if (this.showArrow != showArrow) {
                this.showArrow = showArrow;
                invalidate();
            }
        }

        public void invalidate() {
            owner.invalidateSelf();
        }
    }
}
