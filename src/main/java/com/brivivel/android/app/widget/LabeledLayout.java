/*
 * Builds a vertical LinearLayout whose first child is a small-text label, placed above any content
 * added or inflated after construction.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout that shows a small label above its content.
 */
public class LabeledLayout extends LinearLayout {

    private final TextView labelView;

    public LabeledLayout(Context context) {
        this(context, null);
    }

    public LabeledLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        labelView = new TextView(context);
        labelView.setTextAppearance(android.R.style.TextAppearance_Small);
        // Index 0 keeps the label first even if the layout already holds children.
        addView(labelView, 0);
    }

    public void setLabelText(CharSequence text) {
        labelView.setText(text);
    }
}
