/*
 * Rx action that moves focus and raises the soft keyboard on the second input field of a
 * change-email fragment each time it is called.
 */
package app.auth;

import com.brivivel.android.app.fragments.profile.AbstractCredentialsModifyFragment;
import com.brivivel.android.app.fragments.profile.ChangeEmailFragment;
import com.brivivel.android.app.utils.Utils;

import rx.functions.Action1;

public final class ChangeEmailFocusAction implements Action1 {
    public final ChangeEmailFragment fragment;

    @Override
    public final void call(Object o) {
        AbstractCredentialsModifyFragment fragment = this.fragment;
        // A non-Long item makes this cast throw before any focus is requested.
        Long value = (Long) o;
        Utils.requestFocusAndKeyboard(fragment.secondEditText.getEditText());
    }

    public ChangeEmailFocusAction(ChangeEmailFragment fragment) {
        this.fragment = fragment;
    }
}
