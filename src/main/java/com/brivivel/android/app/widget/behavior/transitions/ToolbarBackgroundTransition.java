/*
 * Records each view's background colour before and after a scene change when that background is a
 * plain ColorDrawable, and fades between the two colours. Both capture callbacks share one helper
 * and one key. createAnimator returns no animator when either record is missing or the colours
 * match; otherwise it sets each blended colour on the end view.
 */
package com.brivivel.android.app.widget.behavior.transitions;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.transition.Transition;
import androidx.transition.TransitionValues;

/**
 * Fades a shared view's plain background colour (a toolbar's) from the first screen's to the
 * second's.
 */
public class ToolbarBackgroundTransition extends Transition {

    private static final String BACKGROUND_COLOR = "brivivel:toolbarBackground:color";

    private static void capture(TransitionValues values) {
        final Drawable background = values.view.getBackground();
        // Any other background, or none, leaves no entry, so that view is not animated.
        if (background instanceof ColorDrawable) {
            values.values.put(BACKGROUND_COLOR, ((ColorDrawable) background).getColor());
        }
    }

    @Override
    public void captureStartValues(@NonNull TransitionValues transitionValues) {
        capture(transitionValues);
    }

    @Override
    public void captureEndValues(@NonNull TransitionValues transitionValues) {
        capture(transitionValues);
    }

    @Nullable
    @Override
    public Animator createAnimator(@NonNull ViewGroup sceneRoot, @Nullable TransitionValues startValues,
                                   @Nullable TransitionValues endValues) {
        if (startValues == null || endValues == null || !startValues.values.containsKey(BACKGROUND_COLOR)
                || !endValues.values.containsKey(BACKGROUND_COLOR)) {
            return null;
        }
        final int from = (int) startValues.values.get(BACKGROUND_COLOR);
        final int to = (int) endValues.values.get(BACKGROUND_COLOR);
        if (from == to) {
            return null;
        }
        // ArgbEvaluator blends alpha, red, green and blue separately, so opaque red to opaque blue
        // passes through purples rather than through the integers between the two packed values.
        final ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
        animator.addUpdateListener(animation ->
                endValues.view.setBackgroundColor((int) animation.getAnimatedValue()));
        return animator;
    }
}
