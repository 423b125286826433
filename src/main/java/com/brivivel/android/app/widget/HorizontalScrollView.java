/*
 * Passes each scroll change to one listener by overriding onScrollChanged, which every API level
 * calls, unlike the framework listener that needs API 23.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal scroll view that reports its scroll changes to one listener, on every API level.
 */
public class HorizontalScrollView extends android.widget.HorizontalScrollView {

    public interface OnScrollChangeListener {
        void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /**
     * A later call to the setter replaces the listener; null stops the reports.
     */
    private OnScrollChangeListener scrollChangedListener;

    public HorizontalScrollView(Context context) {
        super(context);
    }

    public HorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollChangedListener(OnScrollChangeListener listener) {
        this.scrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            // l and t are the new scroll x and y, and oldl and oldt the previous ones.
            scrollChangedListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }
}
