package com.brivivel.android.app.ui.navigation.transition;

/**
 * How a screen is shown: in a new host activity ({@link ActivityTransitionParams}) or in the
 * current activity's content frame ({@link FragmentTransitionParams}).
 */
public abstract class TransitionParams {

    public static ActivityTransitionParams.Builder buildActivityTransition() {
        return new ActivityTransitionParams.Builder();
    }

    public static ActivityTransitionParams.Builder createDefault() {
        return buildActivityTransition();
    }
}
