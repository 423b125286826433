/*
 * A child graph of the stage with no scope or modules of its own, so every field it fills comes
 * from the stage and app bindings above it.
 */
package com.brivivel.android.app.dagger.components;

import com.brivivel.android.app.activities.SplashActivity;
import com.brivivel.android.app.fragments.profile.LoginFragment;
import com.brivivel.android.app.fragments.profile.ProfileVerificationFragment;
import com.brivivel.android.app.fragments.profile.SignupFragment;

import com.brivivel.android.app.fragments.EventsFragment;

import dagger.Subcomponent;

/**
 * Injects the screens that the app flavour may replace (splash, events, login and signup).
 */
@Subcomponent
public interface FlavourAppComponent {

    /**
     * Each of these is injected from whichever stage created this child.
     */
    void inject(SplashActivity activity);

    void inject(SignupFragment fragment);

    void inject(ProfileVerificationFragment fragment);

    void inject(LoginFragment fragment);

    void inject(EventsFragment fragment);
}
