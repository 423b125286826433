package app.auth;

import android.view.KeyEvent;
import android.widget.TextView;

import com.brivivel.android.app.fragments.profile.AbstractCredentialsModifyFragment;

import java.util.Objects;

public final class CredentialsEditorActionListener implements TextView.OnEditorActionListener {
    public final AbstractCredentialsModifyFragment fragment;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        AbstractCredentialsModifyFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        // Stays false unless Done was pressed; false lets the TextView apply its default handling
        // to other actions, such as moving focus.
        boolean handled = false;
        // 6 is EditorInfo.IME_ACTION_DONE
        if (actionId == 6) {
            fragment.onSubmitClick();
            handled = true;
        }
        return handled;
    }

    public CredentialsEditorActionListener(AbstractCredentialsModifyFragment fragment) {
        this.fragment = fragment;
    }
}
