/*
 * Shows a fragment in one of three ways chosen by the transition params: as the main activity's
 * own content, inside a new activity started by intent, or by a fragment transaction in this
 * activity's content frame. Fragment creation and the show logic are shared and always use the
 * activity passed in; subclasses decide only who starts the intent, through startIntent.
 */
package app.navigation.switcher;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brivivel.android.app.activities.BaseMainActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.ui.navigation.AndroidContextSwitcher;
import com.brivivel.android.app.ui.navigation.transition.ActivityTransitionParams;
import com.brivivel.android.app.ui.navigation.transition.FragmentTransitionParams;
import com.brivivel.android.app.ui.navigation.transition.ScreenTransitionHelper;
import com.brivivel.android.app.ui.navigation.transition.TransitionParams;
import com.brivivel.conftgv0vh.R;

public abstract class BaseContextSwitcher implements AndroidContextSwitcher {

    public final BaseAppActivity activity;

    public BaseContextSwitcher(final BaseAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void show(BaseFragment fragment, TransitionParams transitionParams, Integer requestCode) {
        // All four checks must hold; if clearBackStack is set but the activity is not a
        // BaseMainActivity or the fragment not a BaseAppFragment, the next branch starts a new
        // activity instead.
        if (transitionParams instanceof ActivityTransitionParams && ((ActivityTransitionParams) transitionParams).clearBackStack
                && activity instanceof BaseMainActivity && fragment instanceof BaseAppFragment) {
            // A screen that clears the back stack takes the place of the home activity's content,
            // under its drawer or bottom bar.
            ((BaseMainActivity) activity).showFragment((BaseAppFragment) fragment);
        } else if(transitionParams instanceof ActivityTransitionParams) {
            // The helper returns the intent and its options bundle as a pair, and both go to
            // startIntent together.
            Pair<Intent, Bundle> transitionIntent =
                    ScreenTransitionHelper.applyTransitionParams(activity, fragment, (ActivityTransitionParams) transitionParams);

            startIntent(requestCode, transitionIntent.first, transitionIntent.second);
        } else {
            // Every params object that is not ActivityTransitionParams, null included, reaches
            // this branch and is treated as FragmentTransitionParams.
            FragmentTransaction fragmentTransaction =
                    ScreenTransitionHelper.applyTransitionParams(activity, fragment, (FragmentTransitionParams) transitionParams);

            // replace drops whatever fragment currently fills the content frame; committing with
            // state loss allowed lets this run even after the activity has saved its state.
            fragmentTransaction.replace(R.id.content_frame, fragment, null);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public BaseFragment createFragment(String fragmentClass, Bundle fragmentArguments) {
        // The fragment is built by class name through the fragment manager's factory, so the name
        // must resolve with the activity's class loader; arguments are set before returning, and
        // the result must be a BaseFragment or the cast throws.
        Fragment fragment = activity
                .getSupportFragmentManager()
                .getFragmentFactory()
                .instantiate(activity.getClassLoader(), fragmentClass);

        fragment.setArguments(fragmentArguments);
        return (BaseFragment) fragment;
    }

    public abstract void startIntent(Integer requestCode, Intent intent, Bundle bundle);
}
