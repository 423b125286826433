/*
 * Click listener that closes the held change-email confirmation fragment on any click, whichever
 * view was tapped.
 */
package app.auth;

import android.view.View;

import com.brivivel.android.app.fragments.profile.ChangeEmailConfirmationFragment;

public final class ConfirmationCloseClickListener implements View.OnClickListener {
    /**
     * The fragment closed by every click, fixed at construction.
     */
    public final ChangeEmailConfirmationFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.closeFragment();
    }

    public ConfirmationCloseClickListener(ChangeEmailConfirmationFragment fragment) {
        this.fragment = fragment;
    }
}
