/*
 * Rx action that moves focus and raises the soft keyboard on the first input field of a
 * change-password fragment each time it is called.
 */
package app.auth;

import com.brivivel.android.app.fragments.profile.AbstractCredentialsModifyFragment;
import com.brivivel.android.app.fragments.profile.ChangePasswordFragment;
import com.brivivel.android.app.utils.Utils;

import rx.functions.Action1;

public final class ChangePasswordFocusAction implements Action1 {
    public final ChangePasswordFragment fragment;

    @Override
    public final void call(Object o) {
        AbstractCredentialsModifyFragment fragment = this.fragment;
        // A non-Long item makes this cast throw before any focus is requested.
        Long value = (Long) o;
        Utils.requestFocusAndKeyboard(fragment.firstEditText.getEditText());
    }

    public ChangePasswordFocusAction(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }
}
