package com.brivivel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A collapsing toolbar whose expanded title wraps onto up to three lines instead of being cut.
 */
public class CustomMultilineCollapsingToolbarLayout extends CustomCollapsingToolbarLayout {

    private static final int EXPANDED_TITLE_MAX_LINES = 3;

    public CustomMultilineCollapsingToolbarLayout(Context context) {
        this(context, null);
    }

    public CustomMultilineCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomMultilineCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMaxLines(EXPANDED_TITLE_MAX_LINES);
    }
}
