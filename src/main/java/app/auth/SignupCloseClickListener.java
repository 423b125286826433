package app.auth;

import android.view.View;

import com.brivivel.android.app.fragments.profile.SignupFragment;

/**
 * Close button handler for the signup screen; the clicked view is ignored.
 */
public final class SignupCloseClickListener implements View.OnClickListener {
    public final SignupFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.closeFragment();
    }

    public SignupCloseClickListener(SignupFragment fragment) {
        this.fragment = fragment;
    }
}
