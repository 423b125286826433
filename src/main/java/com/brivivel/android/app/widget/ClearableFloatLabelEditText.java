/*
 * Adds a clear button to the float-label field. A text watcher shows the close icon as the
 * trailing compound drawable while there is text, and a touch listener empties the field on a lift
 * over it.
 */
package com.brivivel.android.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.brivivel.android.app.R;

/**
 * A float-label field with a clear button at its end while it holds text; a tap on it empties the
 * field.
 */
public class ClearableFloatLabelEditText extends FloatLabelEditText {

    private final Drawable clearIcon;

    public ClearableFloatLabelEditText(Context context) {
        this(context, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    public ClearableFloatLabelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = ContextCompat.getDrawable(context, R.drawable.ic_close);
        final EditText editText = getEditText();
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                showClearIcon(s.length() > 0);
            }
        });
        editText.setOnTouchListener((view, event) -> {
            // The hit area is an icon-wide strip inside the right padding: width 600, padding 16
            // and a 48-wide icon accept lifts at x of 536 or more. Returning true consumes that
            // lift.
            if (event.getAction() == MotionEvent.ACTION_UP && editText.length() > 0
                    && event.getX() >= editText.getWidth() - editText.getPaddingRight() - clearIcon.getIntrinsicWidth()) {
                editText.setText(null);
                return true;
            }
            return false;
        });
        // The watcher only fires on later edits, so text present at construction needs the icon
        // set here.
        showClearIcon(editText.length() > 0);
    }

    private void showClearIcon(boolean show) {
        getEditText().setCompoundDrawablesWithIntrinsicBounds(null, null, show ? clearIcon : null, null);
    }
}
