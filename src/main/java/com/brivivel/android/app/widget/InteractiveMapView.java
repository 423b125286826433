/*
 * Draws the booths over the tiled image by converting each booth's source rectangle to view
 * coordinates on every draw. A GestureDetector turns confirmed single taps into source coordinates
 * and hit-tests them against the booth list. The selected booth, the fixed booth id and the
 * keep-focus flag are shared between tap handling and drawing. The fixed id blocks both new
 * selections and cancelling.
 */
package com.brivivel.android.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.brivivel.android.app.model.features.items.Booth;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A zoomable floor plan with its booths drawn over it, each a rectangle in the image's pixels in
 * the booth's colour. A tap on a booth selects it and tells the listener; a tap beside the booths
 * cancels the selection. A fixed booth stays selected.
 */
public class InteractiveMapView extends SubsamplingScaleImageView {

    public interface BoothSelectionListener {
        void onBoothClick(Booth booth);

        void onCancelSelection();
    }

    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final GestureDetector tapDetector;

    /**
     * Booth rectangles are in source-image pixels. Both drawing and hit-testing read this list,
     * and a null argument to setBooths becomes an empty list.
     */
    private List<Booth> booths = new ArrayList<>();
    private BoothSelectionListener listener;
    private Booth selected;
    private String fixedBoothId;
    private boolean keepFocusOnBooth;

    public InteractiveMapView(Context context) {
        this(context, null);
    }

    public InteractiveMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        outline.setColor(Color.BLACK);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setBooths(List<Booth> booths) {
        this.booths = booths == null ? new ArrayList<>() : booths;
        invalidate();
    }

    public void setBoothSelectionListener(BoothSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the booth of this id selected whatever is tapped.
     */
    public void setFixedBooth(String boothId) {
        fixedBoothId = boothId;
        // Searches only the booths set so far, so setBooths has to come first for the booth to
        // appear selected.
        for (Booth booth : booths) {
            if (booth.getId().equals(boothId)) {
                selected = booth;
            }
        }
        invalidate();
    }

    /**
     * While set (the booth's card moves), taps change no selection.
     */
    public void setKeepFocusOnBooth() {
        keepFocusOnBooth = true;
    }

    public void clearKeepFocusOnBooth() {
        keepFocusOnBooth = false;
    }

    public void cancelSelection() {
        if (fixedBoothId != null) {
            // A fixed booth stays selected, and the listener hears no cancel.
            return;
        }
        selected = null;
        invalidate();
        if (listener != null) {
            listener.onCancelSelection();
        }
    }

    /**
     * Moves the booth to the middle of the part of the view above visibleBottom (the card's top).
     */
    public void centerOnBooth(Booth booth, int visibleBottom) {
        if (booth == null || !isReady()) {
            return;
        }
        // Half the hidden strip at the bottom, turned from view pixels into source pixels. With
        // height 1000, visibleBottom 600 and scale 2, shift is -100. The view centre then sits 100
        // source pixels below the booth, which puts the booth 200 view pixels above the middle, at
        // 300, the middle of the 0 to 600 strip.
        final float shift = (visibleBottom - getHeight()) / 2f / getScale();
        final PointF center = new PointF(booth.getLeft() + booth.getWidth() / 2,
                booth.getTop() + booth.getHeight() / 2 - shift);
        final AnimationBuilder animation = animateCenter(center);
        if (animation != null) {
            animation.start();
        }
    }

    /**
     * Shows the whole plan at once.
     */
    public void showAllAndHideAnimation() {
        resetScaleAndCenter();
    }

    private void onTap(float x, float y) {
        if (keepFocusOnBooth || !isReady()) {
            return;
        }
        final PointF point = viewToSourceCoord(x, y);
        Booth tapped = null;
        for (Booth booth : booths) {
            // The loop does not stop at a hit, so where booths overlap, the last one in the list
            // wins.
            if (point != null && point.x >= booth.getLeft() && point.x <= booth.getLeft() + booth.getWidth()
                    && point.y >= booth.getTop() && point.y <= booth.getTop() + booth.getHeight()) {
                tapped = booth;
            }
        }
        if (tapped == null) {
            cancelSelection();
            return;
        }
        // With a fixed booth, the selection stays put, but the listener still hears which booth
        // was tapped.
        if (fixedBoothId == null) {
            selected = tapped;
            invalidate();
        }
        if (listener != null) {
            listener.onBoothClick(tapped);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event while the image view still pans and zooms. Single taps are
        // confirmed only after the double-tap timeout, so a double-tap zoom selects nothing.
        tapDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isReady()) {
            return;
        }
        for (Booth booth : booths) {
            final PointF topLeft = sourceToViewCoord(booth.getLeft(), booth.getTop());
            final PointF bottomRight = sourceToViewCoord(booth.getLeft() + booth.getWidth(), booth.getTop() + booth.getHeight());
            if (topLeft == null || bottomRight == null) {
                continue;
            }
            rect.set(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y);
            // setAlpha after setColor overrides the booth colour's own alpha. The selected booth
            // is filled at 200 out of 255 and the others at 110.
            fill.setColor(booth.getColor());
            fill.setAlpha(booth == selected ? 200 : 110);
            canvas.drawRect(rect, fill);
            if (booth == selected) {
                canvas.drawRect(rect, outline);
            }
        }
    }
}
