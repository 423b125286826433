/*
 * Stand-in for futuremind's RecyclerView fast scroll, which no registry serves.
 */
package com.futuremind.recyclerviewfastscroll.viewprovider;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows and hides a view with two animators; hiding waits the given delay and ends invisible.
 */
public class VisibilityAnimationManager {

    private final View view;
    private final Animator showAnimator;
    private final Animator hideAnimator;
    private final int hideDelay;
    private final float pivotXRelative;
    private final float pivotYRelative;

    /**
     * The library makes this through a nested Builder that has defaults for the animators, pivots
     * and hide delay. This stub has no Builder, and its public constructor takes every value.
     */
    public VisibilityAnimationManager(View view, int showAnimatorRes, int hideAnimatorRes,
                                      float pivotXRelative, float pivotYRelative, int hideDelay) {
        this.view = view;
        this.pivotXRelative = pivotXRelative;
        this.pivotYRelative = pivotYRelative;
        this.hideDelay = hideDelay;
        showAnimator = AnimatorInflater.loadAnimator(view.getContext(), showAnimatorRes);
        showAnimator.setTarget(view);
        hideAnimator = AnimatorInflater.loadAnimator(view.getContext(), hideAnimatorRes);
        hideAnimator.setStartDelay(hideDelay);
        hideAnimator.setTarget(view);
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                cancelled = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    VisibilityAnimationManager.this.view.setVisibility(View.INVISIBLE);
                }
            }
        });
        view.setVisibility(View.INVISIBLE);
    }

    public void show() {
        hideAnimator.cancel();
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            updatePivot();
            showAnimator.start();
        }
    }

    public void hide() {
        updatePivot();
        hideAnimator.start();
    }

    private void updatePivot() {
        view.setPivotX(pivotXRelative * view.getMeasuredWidth());
        view.setPivotY(pivotYRelative * view.getMeasuredHeight());
    }
}
