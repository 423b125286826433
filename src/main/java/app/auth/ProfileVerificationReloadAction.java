/*
 * Rx action that asks the verification fragment's user profile provider to reload on each Long
 * tick it receives.
 */
package app.auth;

import com.brivivel.android.app.fragments.base.BaseLoginFragment;
import com.brivivel.android.app.fragments.profile.ProfileVerificationFragment;

import rx.functions.Action1;

public final class ProfileVerificationReloadAction implements Action1 {
    public final ProfileVerificationFragment fragment;

    @Override
    public final void call(Object o) {
        // The field is used through its BaseLoginFragment type, which is where userProfileProvider
        // is reached.
        BaseLoginFragment fragment = this.fragment;
        Long value = (Long) o;
        fragment.userProfileProvider.reload();
    }

    public ProfileVerificationReloadAction(ProfileVerificationFragment fragment) {
        this.fragment = fragment;
    }
}
