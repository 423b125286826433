package com.brivivel.android.app.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import app.widget.appbar.AlwaysTrueTitleAnimator;

/**
 * An app bar behavior that lets a title animator restyle the toolbar as the content scrolls under
 * it or the bar moves.
 */
public class AnimatableAppBarBehavior extends AppBarLayout.Behavior {

    public interface TitleAnimator {

        /**
         * @return true when the toolbar's state changed
         */
        boolean onUpdate();
    }

    private TitleAnimator titleAnimator = AlwaysTrueTitleAnimator.INSTANCE;

    private AppBarLayout.OnOffsetChangedListener offsetListener;

    public AnimatableAppBarBehavior() {
    }

    public AnimatableAppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Gives the app bar this behavior, if its layout has not given it, with the animator.
     */
    public static void updateTitleAnimator(AppBarLayout appBar, TitleAnimator titleAnimator) {
        final CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        AnimatableAppBarBehavior behavior;
        if (params.getBehavior() instanceof AnimatableAppBarBehavior) {
            behavior = (AnimatableAppBarBehavior) params.getBehavior();
        } else {
            behavior = new AnimatableAppBarBehavior();
            params.setBehavior(behavior);
        }
        behavior.titleAnimator = titleAnimator;
        if (behavior.offsetListener == null) {
            behavior.offsetListener = (layout, offset) -> behavior.titleAnimator.onUpdate();
            appBar.addOnOffsetChangedListener(behavior.offsetListener);
        }
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child,
                               @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed, int type, @NonNull int[] consumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed,
                dyUnconsumed, type, consumed);
        titleAnimator.onUpdate();
    }
}
