/*
 * Relays an enclosing app bar's scroll offset to a helper as a collapse factor and signals each
 * measure pass. It finds the nearest AppBarLayout ancestor on attach and listens to it only while
 * attached.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * A header inside a collapsing app bar. It tells its helper how far the bar has collapsed, from 0
 * (expanded) to 1 (collapsed), and when it has been measured.
 */
public class CollapsibleFrame extends FrameLayout implements AppBarLayout.OnOffsetChangedListener {

    public interface CollapseHelper {

        void onCollapseFactorUpdate(float factor);

        void onFrameMeasured();
    }

    private CollapseHelper collapseHelper;
    private AppBarLayout appBarLayout;

    public CollapsibleFrame(Context context) {
        super(context);
    }

    public CollapsibleFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsibleFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCollapseHelper(CollapseHelper collapseHelper) {
        this.collapseHelper = collapseHelper;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        // The walk goes up past any number of intermediate parents; with no AppBarLayout above,
        // parent ends as null and no offsets are ever reported.
        while (parent != null && !(parent instanceof AppBarLayout)) {
            parent = parent.getParent();
        }
        appBarLayout = (AppBarLayout) parent;
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (appBarLayout != null) {
            // Unregistering on detach stops the app bar from holding this view and prevents a
            // second registration when the view attaches again.
            appBarLayout.removeOnOffsetChangedListener(this);
            appBarLayout = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (collapseHelper != null) {
            // This is called after every measure pass, which may happen several times per layout.
            collapseHelper.onFrameMeasured();
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        final int range = appBarLayout.getTotalScrollRange();
        // The offset is 0 when expanded and negative while collapsing, so a range of 300 and an
        // offset of -150 give 0.5. A zero range is skipped, and min caps the factor at 1.
        if (collapseHelper != null && range > 0) {
            collapseHelper.onCollapseFactorUpdate(Math.min(1f, -verticalOffset / (float) range));
        }
    }
}
