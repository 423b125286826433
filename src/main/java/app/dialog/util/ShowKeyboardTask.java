/*
 * Runnable that moves focus to a MaterialDialog's input field and asks the input method to show
 * the soft keyboard for it, using the builder only to reach a Context. The dialog must already
 * have an input field, since run dereferences getInputEditText() without a check.
 */
package app.dialog.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;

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
        // Focus is requested first because showSoftInput needs a focused view.
        InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT marks this as not an explicit user request, so the system may decline
            // to show the keyboard.
            imm.showSoftInput(this.dialog.getInputEditText(), InputMethodManager.SHOW_IMPLICIT);
        }

    }
}
