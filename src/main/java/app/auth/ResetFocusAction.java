/*
 * Rx action that moves focus and raises the soft keyboard on the email field of the first
 * password-reset step on each call.
 */
package app.auth;

import com.brivivel.android.app.fragments.profile.ResetPasswordStep1Fragment;
import com.brivivel.android.app.utils.Utils;

import rx.functions.Action1;

public final class ResetFocusAction implements Action1 {
    public final ResetPasswordStep1Fragment fragment;

    @Override
    public final void call(Object o) {
        // A non-Long item makes this cast throw before any focus is requested.
        Long value = (Long) o;
        Utils.requestFocusAndKeyboard(fragment.mEmailEditText.getEditText());
    }

    public ResetFocusAction(ResetPasswordStep1Fragment fragment) {
        this.fragment = fragment;
    }
}
