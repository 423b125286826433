package app.auth;

import android.view.KeyEvent;
import android.widget.TextView;

import com.brivivel.android.app.fragments.profile.LoginFragment;

import java.util.Objects;

public final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    public final LoginFragment fragment;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        LoginFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        // Starts as handled and is reset to false for anything but Done, so the TextView keeps its
        // default handling of other actions.
        boolean handled = true;
        // 6 is EditorInfo.IME_ACTION_DONE
        if (actionId != 6) {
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
