/*
 * Forwards focus changes to a FloatLabelEditText so it can update its floating label.
 */
package app.ui.widget;

import android.view.View;

import com.brivivel.android.app.widget.FloatLabelEditText;

public final class FloatLabelFocusListener implements View.OnFocusChangeListener {

    public final FloatLabelEditText editText;

    public FloatLabelFocusListener(FloatLabelEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, final boolean hasFocus) {
        // Losing focus clears the stored focusValue before updateFocus runs; gaining focus keeps
        // it.
        editText.focusValue = !hasFocus ? null : editText.focusValue;
        editText.updateFocus(hasFocus);
    }
}
