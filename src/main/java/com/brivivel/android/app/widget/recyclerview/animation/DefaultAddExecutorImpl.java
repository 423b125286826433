/*
 * Fades one newly added item's view in: onPrepareForAnimation drops its alpha to 0, then animate
 * runs the view's property animator back to 1 and reports start and end to the caller's callbacks.
 * Cancellation, whether through the animator listener or through onAnimationCanceled, puts alpha
 * back to 1 so the view is never left invisible.
 */
package com.brivivel.android.app.widget.recyclerview.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

public class DefaultAddExecutorImpl implements ItemAnimationExecutor {
    private final RecyclerView.ViewHolder holder;

    public DefaultAddExecutorImpl(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void animate(long duration, final Action1<ViewHolder> onStart, final Action1<ViewHolder> onEnd) {
        final View itemView = holder.itemView;

        itemView.animate()
                .alpha(1.0f)
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        onStart.call(holder);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        onAnimationFinished(itemView);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The view's animator object is reused for later animations on the same
                        // view, so the listener is cleared here to keep it from firing again for
                        // them.
                        itemView.animate().setListener(null);
                        onAnimationFinished(itemView);
                        onEnd.call(holder);
                    }
                })
                .start();
    }

    @Override
    public List<ViewHolder> animatedHolders() {
        // The list is immutable and always holds exactly this one holder.
        return Collections.singletonList(holder);
    }

    @Override
    public boolean isForHolder(@NonNull ViewHolder aHolder) {
        // Identity, not equals, decides the match.
        return holder == aHolder;
    }

    @Override
    public boolean onAnimationCanceled(@NonNull ViewHolder holder) {
        onAnimationFinished(holder.itemView);
        return true;
    }

    @Override
    public boolean onPrepareForAnimation() {
        holder.itemView.setAlpha(0f);
        return true;
    }

    private void onAnimationFinished(View itemView) {
        itemView.setAlpha(1f);
    }
}
