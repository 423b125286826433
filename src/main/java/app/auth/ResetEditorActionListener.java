/*
 * Keyboard editor-action listener for the first password-reset step: the Done action requests a
 * reset code and is reported as handled.
 */
package app.auth;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.brivivel.android.app.fragments.profile.ResetPasswordStep1Fragment;

import java.util.Objects;

public final class ResetEditorActionListener implements TextView.OnEditorActionListener {
    public final ResetPasswordStep1Fragment fragment;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        Objects.requireNonNull(fragment);
        // Starts as handled and is cleared for any action other than Done, so only Done calls
        // onRequestResetCodeClick and returns true.
        boolean handled = true;
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            handled = false;
        } else {
            fragment.onRequestResetCodeClick();
        }
        return handled;
    }

    public ResetEditorActionListener(ResetPasswordStep1Fragment fragment) {
        this.fragment = fragment;
    }
}
