/*
 * Forwards each selection change, including plain cursor moves, to a single optional listener
 * registered through the setter.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit text that tells a listener where its selection (or cursor) moves.
 */
public class BrivivelEditText extends AppCompatEditText {

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int selectionStart, int selectionEnd);
    }

    private OnSelectionChangedListener onSelectionChangedListener;

    public BrivivelEditText(Context context) {
        super(context);
    }

    public BrivivelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrivivelEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only one listener is kept: a new one replaces the old, and null stops the callbacks.
     */
    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.onSelectionChangedListener = listener;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // The super call runs first, so the listener sees the view after its own handling; without
        // a listener nothing is reported.
        super.onSelectionChanged(selStart, selEnd);
        if (onSelectionChangedListener != null) {
            onSelectionChangedListener.onSelectionChanged(selStart, selEnd);
        }
    }
}
