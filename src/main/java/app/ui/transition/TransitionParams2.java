/*
 * Static helpers that build ActivityTransitionParams builders: a plain default, one with a
 * back-stack flag, and one whose enter transition slides and fades. Builders are returned unbuilt
 * so callers can set more options first.
 */
package app.ui.transition;

import static android.os.Build.VERSION_CODES.LOLLIPOP;

import android.annotation.TargetApi;
import android.transition.Fade;
import android.transition.Slide;
import android.transition.TransitionSet;

import com.brivivel.android.app.ui.navigation.transition.ActivityTransitionParams;

public final class TransitionParams2 {

    // creates params without transitions
    public static ActivityTransitionParams.Builder createDefault() {
        return create(false);
    }

    // params that optionally clear the back stack
    public static ActivityTransitionParams.Builder create(boolean clearBackStack) {
        return new ActivityTransitionParams.Builder()
                .clearBackStack(clearBackStack);
    }

    /**
     * The android.transition classes need API 21, hence the Lollipop target.
     */
    @TargetApi(LOLLIPOP)
    public static ActivityTransitionParams.Builder createSlideFade() {
        final ActivityTransitionParams.Builder builder = createDefault();
        // A TransitionSet plays its children together by default, so the slide and fade run at the
        // same time.
        final TransitionSet defaultTransitionSet =
                new TransitionSet()
                        .addTransition(new Slide())
                        .addTransition(new Fade());

        builder.enterTransition(defaultTransitionSet);
        return builder;
    }
}
