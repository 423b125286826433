package com.brivivel.android.app.utils;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.SwitcherParams;
import com.brivivel.android.app.ui.navigation.params.SignUpParams;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * How far the signed-in user is on the way to a usable profile, and the screen that takes them
 * on from there. Actions that need a profile run only once the login is complete.
 */
public class FlowUtils {

    public enum LoginAction {
        /** No profile, or one without a name or an app account: sign up (or log in). */
        Signup,
        /** A complete profile whose e-mail is not verified yet. */
        VerifyEmail,
        /** A complete, verified profile. */
        Complete
    }

    private final UserProfileProvider userProfileProvider;

    @Inject
    public FlowUtils(UserProfileProvider userProfileProvider) {
        this.userProfileProvider = userProfileProvider;
    }

    public LoginAction loginAction(Profile profile) {
        if (profile == null || !profile.isComplete()) {
            return LoginAction.Signup;
        }
        if (profile.verified() != ProfileUtils.EmailVerified.verified) {
            return LoginAction.VerifyEmail;
        }
        return LoginAction.Complete;
    }

    public LoginAction userProfileLoginAction() {
        return loginAction(userProfileProvider.profile());
    }

    /**
     * The user's login action, read when subscribed.
     */
    public Observable<LoginAction> loginActionRequired() {
        return Observable.fromCallable(this::userProfileLoginAction);
    }

    /**
     * Whether the login is complete, read when subscribed.
     */
    public Observable<Boolean> loginedState() {
        return loginActionRequired().map(FlowUtils::loginComplete);
    }

    /**
     * Runs the action when the login is complete; otherwise opens the screen that completes it.
     */
    public Subscription loginedAction(Action0 action, BaseAppActivity activity) {
        return loginActionRequired()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginAction -> {
                    if (loginComplete(loginAction)) {
                        action.call();
                    } else {
                        showCreateProfileFragment(resolveLoginAction(loginAction), activity);
                    }
                });
    }

    public static boolean loginComplete(LoginAction action) {
        return action == LoginAction.Complete;
    }

    /**
     * The screen that takes the user on: sign-up, which also leads an unverified e-mail to its
     * verification.
     */
    public static SwitcherParams<?> resolveLoginAction(LoginAction action) {
        return SwitcherParams.create(ContentTypes.SIGN_UP, SignUpParams.create());
    }

    public static void showCreateProfileFragment(SwitcherParams<?> params, BaseAppActivity activity) {
        activity.contentSwitcher().switchContent(params);
    }
}
