/*
 * Follows one RecyclerView item's move animation for DefaultItemAnimator. Start and finish go to
 * the animator. On end the holder leaves its running moves and the animator checks for overall
 * completion. A cancel snaps the view back to zero translation on each axis that actually moved.
 */
package app.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.widget.DefaultItemAnimator;

public class DefaultItemMoveListener extends AnimatorListenerAdapter {

    public final DefaultItemAnimator animator;
    public final RecyclerView.ViewHolder holder;
    /**
     * Horizontal offset the move animates away; zero means the x translation was never touched.
     */
    public final int deltaX;
    public final View view;
    public final int deltaY;
    public final ViewPropertyAnimator viewAnimator;

    public DefaultItemMoveListener(DefaultItemAnimator animator, RecyclerView.ViewHolder holder, int deltaX,
                                    View view, int deltaY, ViewPropertyAnimator viewAnimator) {
        this.animator = animator;
        this.holder = holder;
        this.deltaX = deltaX;
        this.view = view;
        this.deltaY = deltaY;
        this.viewAnimator = viewAnimator;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.animator.dispatchMoveStarting(holder);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Only the moved axes are reset; with deltaX 0 and deltaY 40, only translationY returns to
        // 0.
        if (deltaX != 0) {
            view.setTranslationX(0);
        }
        if (deltaY != 0) {
            view.setTranslationY(0);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The view's ViewPropertyAnimator is reused, so this listener is detached before anything
        // else runs.
        viewAnimator.setListener(null);
        this.animator.dispatchMoveFinished(holder);
        // Removal precedes dispatchFinishedWhenDone so that call sees this holder as done.
        this.animator.mMoveAnimations.remove(holder);
        this.animator.dispatchFinishedWhenDone();
    }
}
