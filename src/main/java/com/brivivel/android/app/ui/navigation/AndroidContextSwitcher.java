package com.brivivel.android.app.ui.navigation;

import android.os.Bundle;

import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.ui.navigation.transition.TransitionParams;

/**
 * Creates fragments and shows them from an activity or a fragment.
 */
public interface AndroidContextSwitcher {

    void show(BaseFragment fragment, TransitionParams transitionParams, Integer requestCode);

    BaseFragment createFragment(String fragmentClass, Bundle fragmentArguments);
}
