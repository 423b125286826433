/*
 * Collects, through its Builder, an enter transition, a shared-element transition and the shared
 * views for a fragment shown in place; ScreenTransitionHelper puts the transitions on the fragment
 * and each view on the transaction.
 */
package com.brivivel.android.app.ui.navigation.transition;

import android.view.View;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the screen in the current activity's content frame, on the back stack. Transitions are
 * framework or androidx transitions, as Fragment takes them.
 */
public class FragmentTransitionParams extends TransitionParams {

    /**
     * Typed Object so that either kind of transition fits; a null value leaves the fragment with
     * no enter transition.
     */
    public final Object enterTransition;
    public final Object sharedElementEnterTransition;
    public final List<Pair<View, String>> sharedElements;

    FragmentTransitionParams(Builder builder) {
        enterTransition = builder.enterTransition;
        sharedElementEnterTransition = builder.sharedElementEnterTransition;
        // The builder's list is taken as is, not copied, so views added to the builder after build
        // also show up here.
        sharedElements = builder.sharedElements;
    }

    public static class Builder {
        private Object enterTransition;
        private Object sharedElementEnterTransition;
        private final List<Pair<View, String>> sharedElements = new ArrayList<>();

        public Builder enterTransition(Object transition) {
            enterTransition = transition;
            return this;
        }

        public Builder sharedElementEnterTransition(Object transition) {
            sharedElementEnterTransition = transition;
            return this;
        }

        public Builder addSharedElement(View view, String transitionName) {
            sharedElements.add(Pair.create(view, transitionName));
            return this;
        }

        public FragmentTransitionParams build() {
            return new FragmentTransitionParams(this);
        }
    }
}
