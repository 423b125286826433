/*
 * Keyboard editor-action listener for the login form: the Done action starts an email login and is
 * reported as handled.
 */
package app.auth;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.brivivel.android.app.fragments.profile.LoginFragment;

import java.util.Objects;

public final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    public final LoginFragment fragment;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        Objects.requireNonNull(fragment);
        // Starts as handled and is cleared for any action other than Done, so only Done calls
        // loginWithEmail and returns true.
        boolean handled = true;
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            handled = false;
        } else {
            fragment.loginWithEmail();
        }
        return handled;
    }

    public LoginEditorActionListener(LoginFragment fragment) {
        this.fragment = fragment;
    }
}
