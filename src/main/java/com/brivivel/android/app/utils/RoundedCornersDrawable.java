/*
 * Wraps another drawable and rounds its four corners. It draws the drawable into an offscreen
 * layer, then erases the area outside each corner arc with a CLEAR-mode paint. Radii are stored in
 * start/end terms and mapped to physical corners through isRtL: start is left in left-to-right
 * layout and right in right-to-left. Each physical corner keeps a cached Path in local
 * coordinates, rebuilt by the radius setters and by enableRtL. draw then translates the canvas to
 * each corner in turn. A zero radius leaves a corner's path empty, and that corner is skipped.
 */
package com.brivivel.android.app.utils;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import androidx.appcompat.graphics.drawable.DrawableWrapper;

/**
 * The appcompat wrapper base is marked restricted to library use, which this annotation silences.
 */
@SuppressLint("RestrictedApi")
public class RoundedCornersDrawable extends DrawableWrapper {
    /**
     * CLEAR mode makes the covered layer pixels transparent whatever the paint color, and
     * anti-aliasing softens the arc edge.
     */
    private final Paint cornerPaint;
    /**
     * One path per physical corner, each lying in the local square (0,0)-(radius,radius) with the
     * real corner at one vertex.
     */
    private final Path rightTopCorner;
    private final Path rightBottomCorner;
    private final Path leftBottomCorner;
    private final Path leftTopCorner;
    /**
     * Radii in layout terms; start and end swap sides when the direction changes.
     */
    private float topStart;
    private float topEnd;
    private float bottomStart;
    private float bottomEnd;
    private boolean isRtL;

    public RoundedCornersDrawable(Drawable wrapped) {
        super(wrapped);
        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        cornerPaint.setColor(0xFF000000);
        leftTopCorner = new Path();
        rightTopCorner = new Path();
        rightBottomCorner = new Path();
        leftBottomCorner = new Path();
    }

    public static RoundedCornersDrawable colorDrawable(int color) {
        return new RoundedCornersDrawable(new ColorDrawable(color));
    }

    private void enableRtL(boolean rtl) {
        isRtL = rtl;
        // All four paths are rebuilt because switching direction swaps which stored radius belongs
        // to each physical side.
        updateTopLeftCorner(isRtL ? topEnd : topStart);
        updateTopRightCorner(isRtL ? topStart : topEnd);
        updateBottomRightCorner(isRtL ? bottomStart : bottomEnd);
        updateBottomLeftCorner(isRtL ? bottomEnd : bottomStart);
    }

    private float getBottomLeftRadius() {
        return isRtL ? bottomEnd : bottomStart;
    }

    private float getBottomRightRadius() {
        return isRtL ? bottomStart : bottomEnd;
    }

    private float getTopLeftRadius() {
        return isRtL ? topEnd : topStart;
    }

    private float getTopRightRadius() {
        return isRtL ? topStart : topEnd;
    }

    /**
     * The selected state gets the darker color and every other state gets the base color. The
     * selected entry goes first because StateListDrawable uses the first matching entry, and the
     * empty state set matches every state.
     */
    public static RoundedCornersDrawable rippleDrawable(int color) {
        final int darkColor = ColorUtils.darkerColor(color);
        final StateListDrawable transformed = new StateListDrawable();
        transformed.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(darkColor));
        transformed.addState(new int[]{}, new ColorDrawable(color));
        final RippleDrawable rippleDrawable = new RippleDrawable(ColorStateList.valueOf(darkColor), transformed, null);
        return new RoundedCornersDrawable(rippleDrawable);
    }

    private void updateBottomLeftCorner(final float radius) {
        leftBottomCorner.reset();
        if (radius != 0) {
            // The arc on the circle centred at (radius,0) runs from (radius,radius) to (0,0). The
            // line to the corner (0,radius) and the close cut off the area outside the curve.
            RectF rectF = new RectF(0, -radius, 2 * radius, radius);
            leftBottomCorner.arcTo(rectF, 90, 90, true);
            leftBottomCorner.lineTo(0, radius);
            leftBottomCorner.close();
        }
    }

    private void updateBottomRightCorner(final float radius) {
        rightBottomCorner.reset();
        if (radius != 0) {
            // The circle is centred at the origin. The arc runs from (radius,0) to (0,radius),
            // then the path goes to the corner (radius,radius).
            RectF rectF = new RectF(-radius, -radius, radius, radius);
            rightBottomCorner.arcTo(rectF, 0, 90, true);
            rightBottomCorner.lineTo(radius, radius);
            rightBottomCorner.close();
        }
    }

    private void updateTopLeftCorner(final float radius) {
        leftTopCorner.reset();
        if (radius != 0) {
            // A reset path starts at (0,0), which is the corner itself. The line down to
            // (0,radius) and the joined arc (forceMoveTo false) up to (radius,0) enclose the area
            // outside the curve.
            RectF rectF = new RectF(0, 0, 2 * radius, 2 * radius);
            leftTopCorner.lineTo(0, radius);
            leftTopCorner.arcTo(rectF, 180, 90, false);
            leftTopCorner.close();
        }
    }

    private void updateTopRightCorner(final float radius) {
        rightTopCorner.reset();
        if (radius != 0) {
            // The circle is centred at (0,radius). The arc runs from (0,0) to (radius,radius),
            // then the path goes to the corner (radius,0).
            RectF rectF = new RectF(-radius, 0, radius, 2 * radius);
            rightTopCorner.arcTo(rectF, 270, 90, true);
            rightTopCorner.lineTo(radius, 0);
            rightTopCorner.close();
        }
    }

    public static RoundedCornersDrawable wrap(Drawable drawable) {
        // An existing instance is returned as is, so wrapping twice still rounds only once. Other
        // drawables are mutated first, so changes made through the wrapper do not reach drawables
        // sharing their state.
        if (drawable instanceof RoundedCornersDrawable) {
            return (RoundedCornersDrawable) drawable;
        }

        return new RoundedCornersDrawable(drawable.mutate());
    }

    @Override
    public void draw(Canvas canvas) {
        // The layer confines CLEAR to the wrapped drawable's pixels. Drawn straight on the canvas,
        // it would punch transparent holes through whatever lies beneath.
        final int save = canvas.saveLayer(getBounds().left, getBounds().top, getBounds().right, getBounds().bottom,
                null, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        // The top-left path sits at the canvas origin, and later offsets use bounds.right and
        // bounds.bottom, so corners line up with the bounds when those start at (0,0).
        if (getTopLeftRadius() != 0) {
            canvas.drawPath(leftTopCorner, cornerPaint);
        }
        final float topRightRadius = getTopRightRadius();
        // Each translate adds to the previous ones. With bounds 0,0-200,100 and all radii 10, the
        // first gives (190,0) for top right, adding (0,90) gives (190,90) for bottom right, and
        // adding (-190,0) gives (0,90) for bottom left.
        canvas.translate(getBounds().right - topRightRadius, 0);
        if (topRightRadius != 0) {
            canvas.drawPath(rightTopCorner, cornerPaint);
        }
        final float bottomRightRadius = getBottomRightRadius();
        canvas.translate(topRightRadius - bottomRightRadius, getBounds().bottom - bottomRightRadius);
        if (bottomRightRadius != 0) {
            canvas.drawPath(rightBottomCorner, cornerPaint);
        }
        final float bottomLeftRadius = getBottomLeftRadius();
        canvas.translate(bottomRightRadius - getBounds().right, bottomRightRadius - bottomLeftRadius);
        if (bottomLeftRadius != 0) {
            canvas.drawPath(leftBottomCorner, cornerPaint);
        }
        // Restoring also undoes the translations and composites the layer back onto the canvas.
        canvas.restoreToCount(save);
    }

    @Override
    public boolean onLayoutDirectionChanged(int layoutDirection) {
        // Returning true tells the caller that the appearance changed and needs a redraw.
        enableRtL(View.LAYOUT_DIRECTION_RTL == layoutDirection);
        return true;
    }

    @Override
    public boolean isAutoMirrored() {
        return true;
    }

    /**
     * Stores the radius and rebuilds only the physical corner that "bottom end" maps to now: right
     * in LTR, left in RTL.
     */
    public RoundedCornersDrawable setBottomEndRadius(float radius) {
        this.bottomEnd = radius;
        if (isRtL) {
            updateBottomLeftCorner(radius);
        } else {
            updateBottomRightCorner(radius);
        }
        invalidateSelf();
        return this;
    }

    public RoundedCornersDrawable setBottomStartRadius(float radius) {
        this.bottomStart = radius;
        if (isRtL) {
            updateBottomRightCorner(radius);
        } else {
            updateBottomLeftCorner(radius);
        }
        invalidateSelf();
        return this;
    }

    /**
     * Sets all four corners to one radius; each chained setter invalidates once.
     */
    public RoundedCornersDrawable setRadius(float radius) {
        return setTopStartRadius(radius)
                .setTopEndRadius(radius)
                .setBottomEndRadius(radius)
                .setBottomStartRadius(radius);
    }

    /**
     * Applies the same remap as onLayoutDirectionChanged for callers that choose the direction
     * themselves, and invalidates here because no caller is told to redraw.
     */
    public void setRtL(boolean rtl) {
        enableRtL(rtl);
        invalidateSelf();
    }

    public RoundedCornersDrawable setTopEndRadius(float radius) {
        this.topEnd = radius;
        if (isRtL) {
            updateTopLeftCorner(radius);
        } else {
            updateTopRightCorner(radius);
        }
        invalidateSelf();
        return this;
    }

    public RoundedCornersDrawable setTopStartRadius(float radius) {
        this.topStart = radius;
        if (isRtL) {
            updateTopRightCorner(radius);
        } else {
            updateTopLeftCorner(radius);
        }
        invalidateSelf();
        return this;
    }
}
