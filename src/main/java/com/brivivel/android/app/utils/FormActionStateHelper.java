/*
 * addField and addCheckbox register a shared listener on the view and re-evaluate at once, so the
 * button matches the current contents straight away. Each later text change or check toggle
 * re-evaluates over all registered views. With nothing added the button is enabled. clear()
 * detaches the listeners and forgets the views, but leaves the button in its last state.
 */
package com.brivivel.android.app.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.brivivel.android.app.widget.FloatLabelEditText;
import com.brivivel.android.app.widget.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a form's action (a button) enabled only while every added field holds text and every
 * added checkbox is checked. {@link #clear()} detaches it from the views.
 */
public class FormActionStateHelper {

    private final View action;
    private final List<FloatLabelEditText> fields = new ArrayList<>();
    private final List<CheckBox> checkboxes = new ArrayList<>();

    private final SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            updateState();
        }
    };

    /**
     * setOnCheckedChangeListener replaces any listener the checkbox already had, and clear() sets
     * it to null.
     */
    private final CompoundButton.OnCheckedChangeListener checkedListener = (button, checked) -> updateState();

    public FormActionStateHelper(View action) {
        this.action = action;
    }

    public void addField(FloatLabelEditText field) {
        fields.add(field);
        // Text watchers stack, so other watchers on the same field keep working.
        field.getEditText().addTextChangedListener(textWatcher);
        updateState();
    }

    public void addCheckbox(CheckBox checkbox) {
        checkboxes.add(checkbox);
        checkbox.setOnCheckedChangeListener(checkedListener);
        updateState();
    }

    public void clear() {
        for (FloatLabelEditText field : fields) {
            field.getEditText().removeTextChangedListener(textWatcher);
        }
        for (CheckBox checkbox : checkboxes) {
            checkbox.setOnCheckedChangeListener(null);
        }
        fields.clear();
        checkboxes.clear();
    }

    private void updateState() {
        // Starting at true is what enables the button when no views are registered.
        boolean enabled = true;
        for (FloatLabelEditText field : fields) {
            enabled &= !TextUtils.isEmpty(field.getText());
        }
        for (CheckBox checkbox : checkboxes) {
            enabled &= checkbox.isChecked();
        }
        // Called from every listener, so it runs on each keystroke and toggle.
        action.setEnabled(enabled);
    }
}
