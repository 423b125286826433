/*
 * Click listener that closes the held login fragment on any click, whichever view was tapped.
 */
package app.auth;

import android.view.View;

import com.brivivel.android.app.fragments.profile.LoginFragment;

public final class LoginCloseClickListener implements View.OnClickListener {
    public final LoginFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.closeFragment();
    }

    public LoginCloseClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }
}
