package com.brivivel.android.app.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.widget.FloatLabelFocusListener;

/**
 * A text field whose hint floats above it as a label once the field has focus or text, with an
 * error line below it.
 */
public class FloatLabelEditText extends LinearLayout {

    private final TextView labelView;
    private final EditText editText;
    private final TextView errorView;
    private CharSequence hint;

    /**
     * The text the field held when it got focus; cleared when it loses focus.
     */
    public CharSequence focusValue;

    public FloatLabelEditText(Context context) {
        this(context, null);
    }

    public FloatLabelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        labelView = new TextView(context);
        editText = new EditText(context, attrs);
        editText.setId(NO_ID);
        errorView = new TextView(context);
        errorView.setTextColor(0xFFD32F2F);
        errorView.setVisibility(GONE);
        hint = editText.getHint();
        addView(labelView);
        addView(editText);
        addView(errorView);
        editText.setOnFocusChangeListener(new FloatLabelFocusListener(this));
        updateFocus(false);
    }

    public EditText getEditText() {
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
        updateFocus(editText.hasFocus());
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        updateFocus(editText.hasFocus());
    }

    public void setError(CharSequence error) {
        errorView.setText(error);
        errorView.setVisibility(error == null ? GONE : VISIBLE);
    }

    /**
     * Shows the hint as the label while the field has focus or text, and in the field otherwise.
     */
    public void updateFocus(boolean hasFocus) {
        if (hasFocus && focusValue == null) {
            focusValue = editText.getText().toString();
        }
        final boolean floating = hasFocus || editText.length() > 0;
        labelView.setText(floating ? hint : null);
        labelView.setVisibility(floating ? VISIBLE : INVISIBLE);
        editText.setHint(floating ? null : hint);
    }
}
