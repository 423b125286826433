/*
 * Passes profiles that are complete and whose email verification state is anything other than
 * unverified.
 */
package app.presenter.navigation.handlers;

import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.utils.ProfileUtils;

import rx.functions.Func1;

public final class VerifiedProfileFilter implements Func1<Profile, Boolean> {
    public static final VerifiedProfileFilter INSTANCE = new VerifiedProfileFilter();

    @Override
    public Boolean call(Profile profile) {
        // Any verification value other than unverified passes this part of the check.
        return !(profile.verified() == ProfileUtils.EmailVerified.unverified) && profile.isComplete();
    }
}
