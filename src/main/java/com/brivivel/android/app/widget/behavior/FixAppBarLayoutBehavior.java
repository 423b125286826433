package com.brivivel.android.app.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The app bar's behavior, with dragging the bar itself turned off: the bar then moves only with the
 * list under it, so a drag on a collapsed header can't leave it half open over an empty list.
 */
public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Gives the bar a behavior that takes no drags on the bar, keeping the one it has if any.
     */
    public static void disableDragGestures(@NonNull AppBarLayout appBarLayout) {
        final ViewGroup.LayoutParams params = appBarLayout.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            return;
        }
        final CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) params;
        AppBarLayout.Behavior behavior = layoutParams.getBehavior() instanceof AppBarLayout.Behavior
                ? (AppBarLayout.Behavior) layoutParams.getBehavior() : null;
        if (behavior == null) {
            behavior = new FixAppBarLayoutBehavior();
            layoutParams.setBehavior(behavior);
        }
        behavior.setDragCallback(new DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return false;
            }
        });
    }
}
