package app.dialog.util;

import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * A Runnable, so focus and keyboard can be requested in a posted step rather than inline.
 */
public final class ShowKeyboardTask implements Runnable {
    public final MaterialDialog dialog;
    public final MaterialDialog.Builder builder;

    public ShowKeyboardTask(MaterialDialog dialog, MaterialDialog.Builder builder) {
        this.dialog = dialog;
        this.builder = builder;
    }

    @Override
    public void run() {
        this.dialog.getInputEditText().requestFocus();
        // "input_method" is Context.INPUT_METHOD_SERVICE. Focus is requested first because
        // showSoftInput needs a focused view.
        InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService("input_method");
        // With no manager returned, focus still moves but no keyboard appears.
        if (imm != null) {
            // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
            imm.showSoftInput(this.dialog.getInputEditText(), 1);
        }

    }
}
