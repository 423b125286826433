/*
 * Fades one removed item's view out to alpha 0 and reports start and end through the caller's
 * callbacks. No preparation is needed because the fade starts from the current alpha, so
 * onPrepareForAnimation only returns true. Whether the animation ends or is cancelled, alpha is
 * set back to 1 so the view is not left transparent afterwards.
 */
package com.brivivel.android.app.widget.recyclerview.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

public class DefaultRemoveExecutorImpl implements ItemAnimationExecutor {
    private final ViewHolder holder;

    public DefaultRemoveExecutorImpl(ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void animate(long duration, final Action1<ViewHolder> onStart, final Action1<ViewHolder> onEnd) {

        final View itemView = holder.itemView;
        itemView.animate()
                .alpha(0f)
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
                        // Clears the listener because the view's animator object is shared by
                        // later animations on that view, which would otherwise call these
                        // callbacks again.
                        itemView.animate().setListener(null);
                        onAnimationFinished(itemView);
                        onEnd.call(holder);
                    }
                })
                .start();
    }

    @Override
    public List<ViewHolder> animatedHolders() {
        return Collections.singletonList(holder);
    }

    @Override
    public boolean isForHolder(@NonNull ViewHolder aHolder) {
        return holder == aHolder;
    }

    @Override
    public boolean onAnimationCanceled(@NonNull ViewHolder holder) {
        // Resets the view of the holder passed in, which is not necessarily the one stored in the
        // field.
        onAnimationFinished(holder.itemView);
        return true;
    }

    @Override
    public boolean onPrepareForAnimation() {
        return true;
    }

    private void onAnimationFinished(View view) {
        view.setAlpha(1f);
    }
}
