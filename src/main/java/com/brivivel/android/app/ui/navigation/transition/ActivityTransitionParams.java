package com.brivivel.android.app.ui.navigation.transition;

import android.transition.Transition;
import android.view.View;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the screen in a new host activity, with the window transitions that the new activity
 * plays and the views that it shares with this one.
 */
public class ActivityTransitionParams extends TransitionParams {

    public final Transition enterTransition;
    public final Transition returnTransition;
    public final Transition sharedElementEnterTransition;
    public final List<Pair<View, String>> sharedElements;
    public final boolean clearBackStack;
    public final String eventId;
    public final boolean orientationHandle;

    ActivityTransitionParams(Builder builder) {
        enterTransition = builder.enterTransition;
        returnTransition = builder.returnTransition;
        sharedElementEnterTransition = builder.sharedElementEnterTransition;
        sharedElements = builder.sharedElements;
        clearBackStack = builder.clearBackStack;
        eventId = builder.eventId;
        orientationHandle = builder.orientationHandle;
    }

    public boolean hasWindowTransitions() {
        return enterTransition != null || returnTransition != null
                || sharedElementEnterTransition != null || !sharedElements.isEmpty();
    }

    public static class Builder {
        private Transition enterTransition;
        private Transition returnTransition;
        private Transition sharedElementEnterTransition;
        private final List<Pair<View, String>> sharedElements = new ArrayList<>();
        private boolean clearBackStack;
        private String eventId;
        private boolean orientationHandle;

        public Builder enterTransition(Transition transition) {
            enterTransition = transition;
            return this;
        }

        public Builder returnTransition(Transition transition) {
            returnTransition = transition;
            return this;
        }

        public Builder sharedElementEnterTransition(Transition transition) {
            sharedElementEnterTransition = transition;
            return this;
        }

        public Builder addSharedElement(View view, String transitionName) {
            sharedElements.add(Pair.create(view, transitionName));
            return this;
        }

        /**
         * On a home activity (BaseMainActivity) the screen takes the place of its content, with no
         * back stack (BaseContextSwitcher.show).
         */
        public Builder clearBackStack(boolean clearBackStack) {
            this.clearBackStack = clearBackStack;
            return this;
        }

        /**
         * Opens the screen in this event instead of the current one.
         */
        public Builder eventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        /**
         * A full-screen screen that handles rotation itself.
         */
        public Builder orientationHandle(boolean orientationHandle) {
            this.orientationHandle = orientationHandle;
            return this;
        }

        public ActivityTransitionParams build() {
            return new ActivityTransitionParams(this);
        }
    }
}
