/*
 * Keyboard editor-action listener for credential forms: the Done action submits the form through
 * the fragment's onSubmitClick and returns true, while any other action id returns false so the
 * default handling runs.
 */
package app.auth;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.brivivel.android.app.fragments.profile.AbstractCredentialsModifyFragment;

import java.util.Objects;

public final class CredentialsEditorActionListener implements TextView.OnEditorActionListener {
    public final AbstractCredentialsModifyFragment fragment;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // A null fragment throws NullPointerException here on every editor action, before the
        // action id is checked.
        Objects.requireNonNull(fragment);
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.onSubmitClick();
            handled = true;
        }
        return handled;
    }

    public CredentialsEditorActionListener(AbstractCredentialsModifyFragment fragment) {
        this.fragment = fragment;
    }
}
