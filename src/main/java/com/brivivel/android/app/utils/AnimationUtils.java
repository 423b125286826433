/*
 * Builds animators for fades, vertical moves and colour changes, each starting from the target's
 * current value, plus a helper that plays several at once. None of them is started here; callers
 * set durations and call start.
 */
package com.brivivel.android.app.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

/**
 * Small property animations shared by the screens.
 */
public final class AnimationUtils {

    public static final Interpolator ACC_DEC_INTERPOLATOR = new AccelerateDecelerateInterpolator();
    /**
     * A cubic Bézier curve with control points (0.645, 0.045) and (0.355, 1): slow at both ends
     * and fast in the middle.
     */
    public static final Interpolator EASE_IN_OUT_CUBIC_INTERPOLATOR =
            PathInterpolatorCompat.create(0.645f, 0.045f, 0.355f, 1f);

    public static ObjectAnimator fadeIn(View view) {
        // Starts from the current alpha, not 0, so a view already at 0.5 goes on from 0.5 to 1
        // without a jump.
        return ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 1f);
    }

    public static ObjectAnimator fadeOut(View view) {
        return ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 0f);
    }

    public static ObjectAnimator fadeIn(Drawable drawable) {
        // Drawable alpha is an int from 0 to 255, so fully visible is 255, not 1f.
        return ObjectAnimator.ofInt(drawable, "alpha", drawable.getAlpha(), 255);
    }

    public static ObjectAnimator fadeOut(Drawable drawable) {
        return ObjectAnimator.ofInt(drawable, "alpha", drawable.getAlpha(), 0);
    }

    public static ObjectAnimator translateY(View view, float translationY) {
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getTranslationY(), translationY);
    }

    /**
     * Animates an int colour property, such as "backgroundColor", from one colour to another.
     */
    public static ObjectAnimator changeColor(Object target, String property, int startColor, int endColor) {
        // ofArgb interpolates each ARGB channel on its own, so red to blue passes through purple
        // rather than through unrelated int values.
        return ObjectAnimator.ofArgb(target, property, startColor, endColor);
    }

    public static Animator together(Animator... animators) {
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        return set;
    }

    /**
     * A listener that overrides only the callbacks it needs.
     */
    public abstract static class CommonAnimatorListener extends AnimatorListenerAdapter {
    }
}
