/*
 * A FrameLayout whose final measured size comes from a replaceable SizeTuner. FrameLayout measures
 * itself and its children first, then the tuner sees the same measure specs, and its width and
 * height become the view's measured dimension. The default LayoutSizeTuner passes FrameLayout's
 * own result through unchanged.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdaptiveFrameLayout extends FrameLayout {

    /**
     * init is called with the layout before any onMeasure. getMeasuredWidth and getMeasuredHeight
     * are read right after onMeasure, in the same pass.
     */
    public interface SizeTuner {
        void init(AdaptiveFrameLayout layout);

        void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

        int getMeasuredWidth();

        int getMeasuredHeight();
    }

    public static class LayoutSizeTuner implements SizeTuner {

        public AdaptiveFrameLayout layout;

        @Override
        public void init(AdaptiveFrameLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // nop
        }

        @Override
        public int getMeasuredWidth() {
            return layout.getMeasuredWidth();
        }

        @Override
        public int getMeasuredHeight() {
            return layout.getMeasuredHeight();
        }
    }

    private SizeTuner sizeTuner;

    public AdaptiveFrameLayout(Context context) {
        this(context, null);
    }

    public AdaptiveFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdaptiveFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        sizeTuner = new LayoutSizeTuner();
        sizeTuner.init(this);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first, so layout.getMeasuredWidth() already holds FrameLayout's result when
        // LayoutSizeTuner reads it back.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        sizeTuner.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(sizeTuner.getMeasuredWidth(), sizeTuner.getMeasuredHeight());
    }

    /**
     * A null tuner throws in init. requestLayout makes the new tuner's size take effect on the
     * next pass.
     */
    public void setSizeTuner(SizeTuner sizeTuner) {
        this.sizeTuner = sizeTuner;
        this.sizeTuner.init(this);
        requestLayout();
    }
}
