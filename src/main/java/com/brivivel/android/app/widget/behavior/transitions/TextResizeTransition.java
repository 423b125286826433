/*
 * Records each TextView's text size in pixels before and after a scene change, then animates
 * between the two by setting the size on every frame. Both capture callbacks share one helper and
 * one map key. createAnimator reads both records and returns no animator when either is missing or
 * the two sizes are equal.
 */
package com.brivivel.android.app.widget.behavior.transitions;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.transition.Transition;
import androidx.transition.TransitionValues;

/**
 * Animates a shared text view's text size from its size on the first screen to its size on the
 * second, e.g. a title that grows as the toolbar opens out.
 */
public class TextResizeTransition extends Transition {

    private static final String TEXT_SIZE = "brivivel:textResize:size";

    /**
     * Views that are not TextViews get no entry, which makes createAnimator skip them.
     */
    private static void capture(TransitionValues values) {
        if (values.view instanceof TextView) {
            values.values.put(TEXT_SIZE, ((TextView) values.view).getTextSize());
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
        if (startValues == null || endValues == null
                || !startValues.values.containsKey(TEXT_SIZE) || !endValues.values.containsKey(TEXT_SIZE)) {
            return null;
        }
        final float from = (float) startValues.values.get(TEXT_SIZE);
        final float to = (float) endValues.values.get(TEXT_SIZE);
        if (from == to) {
            return null;
        }
        final TextView view = (TextView) endValues.view;
        // getTextSize gives pixels, so sizes are set back in COMPLEX_UNIT_PX. Resetting to the
        // start size first keeps the end view from showing its final size before the first frame:
        // for example, the view drops back to 14px and then grows frame by frame to 20px.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, from);
        final ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.addUpdateListener(animation ->
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) animation.getAnimatedValue()));
        return animator;
    }
}
