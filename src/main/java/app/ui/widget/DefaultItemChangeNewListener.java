/*
 * Drives the incoming (new holder) side of a DefaultItemAnimator change animation. Start and
 * finish are reported with the old-item flag false. At the end the view's alpha and translation
 * are reset, the holder leaves the animator's change animations and the animator checks for
 * overall completion.
 */
package app.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.brivivel.android.app.widget.DefaultItemAnimator;

public class DefaultItemChangeNewListener extends AnimatorListenerAdapter {

    public final DefaultItemAnimator animator;
    public final DefaultItemAnimator.ChangeInfo info;
    public final ViewPropertyAnimator viewAnimator;
    public final View view;

    public DefaultItemChangeNewListener(DefaultItemAnimator animator, DefaultItemAnimator.ChangeInfo info,
                                        ViewPropertyAnimator viewAnimator, View view) {
        this.animator = animator;
        this.info = info;
        this.viewAnimator = viewAnimator;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.animator.dispatchChangeStarting(info.newHolder, false);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Clearing first stops the view's shared ViewPropertyAnimator from calling back here
        // during later animations.
        viewAnimator.setListener(null);
        // Resetting to full opacity and zero offset keeps a reused view from showing the leftover
        // change state.
        view.setAlpha(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        this.animator.dispatchChangeFinished(info.newHolder, false);
        // Removal precedes dispatchFinishedWhenDone so that call sees this holder as done.
        this.animator.mChangeAnimations.remove(info.newHolder);
        this.animator.dispatchFinishedWhenDone();
    }
}
