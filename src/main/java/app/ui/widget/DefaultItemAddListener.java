/*
 * Tracks one RecyclerView item's add animation for DefaultItemAnimator. It reports the start, then
 * on end it reports the finish, drops the holder from the animator's running add animations and
 * lets the animator check whether everything is done. A cancel only restores opacity; the end
 * callback does the rest.
 */
package app.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.widget.DefaultItemAnimator;

public class DefaultItemAddListener extends AnimatorListenerAdapter {

    public final DefaultItemAnimator animator;
    public final RecyclerView.ViewHolder holder;
    public final View view;
    public final ViewPropertyAnimator viewAnimator;

    public DefaultItemAddListener(final DefaultItemAnimator animator, final RecyclerView.ViewHolder holder,
                                  final View view, final ViewPropertyAnimator viewAnimator) {
        this.animator = animator;
        this.holder = holder;
        this.view = view;
        this.viewAnimator = viewAnimator;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.animator.dispatchAddStarting(holder);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // A cancelled fade-in would otherwise leave the view partly transparent; the end callback
        // still follows a cancel.
        view.setAlpha(1);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // ViewPropertyAnimator belongs to the view and is reused, so the listener is cleared to
        // keep later animations from calling it.
        viewAnimator.setListener(null);
        this.animator.dispatchAddFinished(holder);
        // Removal comes before dispatchFinishedWhenDone so that call no longer counts this holder
        // as running.
        this.animator.mAddAnimations.remove(holder);
        this.animator.dispatchFinishedWhenDone();
    }
}
