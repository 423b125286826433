/*
 * Click listener that closes the held credentials fragment on any click; it works with any
 * AbstractCredentialsModifyFragment subclass.
 */
package app.auth;

import android.view.View;

import com.brivivel.android.app.fragments.profile.AbstractCredentialsModifyFragment;

public final class CredentialsCloseClickListener implements View.OnClickListener {
    /**
     * The fragment closed by every click, fixed at construction.
     */
    public final AbstractCredentialsModifyFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.closeFragment();
    }

    public CredentialsCloseClickListener(AbstractCredentialsModifyFragment fragment) {
        this.fragment = fragment;
    }
}
