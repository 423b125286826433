/*
 * Attached to a bar in a CoordinatorLayout, follows any snackbar in that layout: each change to
 * the snackbar moves the bar by an offset taken from it, and removing it puts the bar back at 0.
 */
package com.brivivel.android.app.widget.behavior;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

/**
 * Keeps a bar at the screen's bottom above a snackbar while one shows, and back down after.
 */
public class BottomBarBehavior extends CoordinatorLayout.Behavior<View> {

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // Lifts the bar by the snackbar's visible part: for a 120 px snackbar at translation 120
        // the bar stays at 0, at 40 it rises 80 px, at 0 it rises 120 px; min keeps it from moving
        // down.
        child.setTranslationY(Math.min(0f, dependency.getTranslationY() - dependency.getHeight()));
        // Returning true tells the parent the bar's position changed.
        return true;
    }

    @Override
    public void onDependentViewRemoved(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        child.setTranslationY(0f);
    }
}
