/*
 * Builds a transition of a fade-out, a bounds change and a fade-in that all start together,
 * lasting 400 ms on an accelerate-decelerate curve, and disables scrolling on the given layout
 * manager while it runs.
 */
package com.brivivel.android.app.adapters.timeline;

import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.transition.Transition;
import androidx.transition.TransitionSet;

import com.brivivel.android.app.widget.recyclerview.LinearLayoutManagerExtended;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionListenerAdapter;

public class PollAnimationHelper {

    public static TransitionSet createTransition(LinearLayoutManagerExtended layoutManager) {
        TransitionSet set = new TransitionSet();
        // ORDERING_TOGETHER starts all three at once, so leaving views fade out while moved views
        // slide and new ones fade in.
        set.setOrdering(TransitionSet.ORDERING_TOGETHER);
        set.addTransition(new Fade(Fade.OUT));
        set.addTransition(new ChangeBounds());
        set.addTransition(new Fade(Fade.IN));
        // setInterpolator returns the same set, so the duration and listener below apply to it.
        TransitionSet animatedSet = set.setInterpolator(new AccelerateDecelerateInterpolator());
        animatedSet.setDuration(400L);
        // scrolling is blocked while the transition runs
        return animatedSet.addListener(new TransitionListenerAdapter() {
                    @Override
                    public void onTransitionStart(Transition transition) {
                        layoutManager.setScrollingEnabled(false);
                    }

                    @Override
                    public void onTransitionEnd(Transition transition) {
                        // Scrolling comes back only when the transition reports its end.
                        layoutManager.setScrollingEnabled(true);
                    }
                });
    }

}
