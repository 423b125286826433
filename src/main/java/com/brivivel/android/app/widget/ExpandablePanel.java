/*
 * Measures its children at their natural height with no limit and keeps that as the full height.
 * It then reports either that full height or the collapsed height as its own. Expanding and
 * collapsing flip the flag and, when animated, run a ValueAnimator. Each animator frame stores an
 * override height that onMeasure uses in place of the computed one until the last frame clears it.
 */
package com.brivivel.android.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brivivel.android.app.R;

/**
 * A frame that shows its content cut to a collapsed height until it is expanded to the content's
 * full height. It is expandable only when the content is taller than the collapsed height.
 */
public class ExpandablePanel extends FrameLayout {

    private static final long ANIMATION_DURATION = 300;

    private final int collapsedHeight;
    private int expandHeight;
    private boolean expanded;
    /**
     * Height that onMeasure must report while an animation runs; -1 means no override.
     */
    private int animatedHeight = -1;
    private ValueAnimator animator;

    public ExpandablePanel(Context context) {
        this(context, null);
    }

    public ExpandablePanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandablePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ExpandablePanel, defStyleAttr, 0);
        collapsedHeight = array.getDimensionPixelSize(R.styleable.ExpandablePanel_panelCollapsedHeight,
                getResources().getDimensionPixelSize(R.dimen.expandable_panel_collapsed_height));
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED height lets the children take all the height they want, so the measured
        // height is the full content height even when collapsed. With collapsedHeight 200 and
        // content 500, the panel reports 200 collapsed and 500 expanded. With content 150 it
        // reports 150 either way, and isExpandable is false.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        expandHeight = getMeasuredHeight();
        int height = expanded ? expandHeight : Math.min(expandHeight, collapsedHeight);
        if (animatedHeight >= 0) {
            height = animatedHeight;
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    /**
     * The content's full height, as last measured.
     */
    public int getExpandHeight() {
        return expandHeight;
    }

    public int getCollapsedHeight() {
        return collapsedHeight;
    }

    public boolean isExpandable() {
        return expandHeight > collapsedHeight;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        expand(true);
    }

    public void expand(boolean animate) {
        setExpanded(true, animate);
    }

    public void collapse(boolean animate) {
        setExpanded(false, animate);
    }

    private void setExpanded(boolean expand, boolean animate) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Read after cancelling any running animation, so a reversal mid-animation starts from the
        // height now on screen.
        final int from = getHeight();
        expanded = expand;
        animatedHeight = -1;
        final int to = expand ? expandHeight : Math.min(expandHeight, collapsedHeight);
        if (animate && from != to && isLaidOut()) {
            animator = ValueAnimator.ofInt(from, to).setDuration(ANIMATION_DURATION);
            animator.addUpdateListener(animation -> {
                animatedHeight = (int) animation.getAnimatedValue();
                if (animation.getAnimatedFraction() >= 1f) {
                    animatedHeight = -1;
                }
                requestLayout();
            });
            // Set before the first frame, so the layout requested below keeps the old height
            // instead of jumping to the target.
            animatedHeight = from;
            animator.start();
        }
        requestLayout();
    }
}
