/*
 * After sign-up emits a profile, this hides progress and asks flowUtils which login action the
 * current profile still needs. If that is still Signup, a user error is shown and the activity
 * stays open. Otherwise the content switches when the flow is not yet complete, and the activity
 * finishes with RESULT_OK.
 */
package app.ui.fragments.actions;

import android.app.Activity;

import com.brivivel.android.app.fragments.base.BaseLoginFragment;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.FlowUtils.LoginAction;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conftgv0vh.R;

import rx.functions.Action1;

import timber.log.Timber;

public final class SignupCompleteHandler implements Action1<Profile> {
    public final BaseLoginFragment fragment;

    public SignupCompleteHandler(BaseLoginFragment fragment) {this.fragment = fragment;}

    @Override
    public void call(Profile attendeeProfile) {
        fragment.hideProgress();
        // The action is worked out from the profile provider's current profile, not from the
        // emitted profile, which is ignored.
        LoginAction loginAction = fragment.flowUtils.loginAction(fragment.userProfileProvider.profile());
        Timber.d("Sign Up complete action %s", loginAction);
        if (loginAction == LoginAction.Signup) {
            // not logged in even after Signup
            Utils.userError(fragment.getBaseActivity(), new IllegalStateException("Sign Up / Log In failed"),
                      fragment.getString(R.string.unknown_error),
                      "Sign Up / Log In failed");
        } else {
            // Even after content switches to the resolved next step, the activity still finishes
            // right after with RESULT_OK.
            if (!FlowUtils.loginComplete(loginAction)) {
                fragment.contentSwitcher().switchContent(FlowUtils.resolveLoginAction(loginAction));
            }
            // signup/login complete
            fragment.getBaseActivity().setResult(Activity.RESULT_OK);
            fragment.getBaseActivity().finish();
        }
    }
}
