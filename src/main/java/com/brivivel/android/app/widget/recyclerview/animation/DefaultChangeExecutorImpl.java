/*
 * Animates a change between an old and a new holder for the same item. The old view slides by the
 * full position delta and fades out, while the new view is first offset to sit where the old one
 * starts, then slides to its resting place and fades in. The constructor snapshots the old view's
 * translation and alpha, onPrepareForAnimation restores that snapshot and places the new view, and
 * animate then starts both animations. Either holder may be null and is skipped. Each started
 * animation reports its own holder to onStart and onEnd, so with both holders present each
 * callback fires twice.
 */
package com.brivivel.android.app.widget.recyclerview.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import rx.functions.Action1;

public class DefaultChangeExecutorImpl extends AbstractChangeExecutor {
    /**
     * Only read when an old holder exists; otherwise it stays at 0.
     */
    private float prevAlpha;
    /**
     * Translations are truncated to int, so 12.7 pixels is stored as 12.
     */
    private int prevTranslationX;
    private int prevTranslationY;

    public DefaultChangeExecutorImpl(AbstractItemAnimationExecutorFactory.ChangeInfo info) {
        super(info);

        if (info.oldHolder() != null) {
            final View oldView = info.oldHolder().itemView;
            prevTranslationX = (int) oldView.getTranslationX();
            prevTranslationY = (int) oldView.getTranslationY();

            prevAlpha = oldView.getAlpha();
        }
    }

    @Override
    public void animate(long duration, final Action1<ViewHolder> onStart, final Action1<ViewHolder> onEnd) {
        // Each call starts a separate animator on a different view, so both run together for the
        // same duration.
        animateOld(duration, onStart, onEnd);
        animateNew(duration, onStart, onEnd);
    }

    @Override
    public void resetOldHolder(@NonNull ViewHolder holder) {
        onAnimationFinished(holder.itemView);
    }

    @Override
    public void resetNewHolder(@NonNull ViewHolder holder) {
        onAnimationFinished(holder.itemView);
    }

    private void animateNew(long duration, final Action1<ViewHolder> onStart, final Action1<ViewHolder> onEnd) {

        final ViewHolder newHolder = info().newHolder();
        final View itemView = newHolder == null ? null : newHolder.itemView;
        if (itemView != null) {
            itemView.animate()
                    .translationX(0)
                    .translationY(0)
                    .alpha(1.0f)
                    .setDuration(duration)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            onStart.call(newHolder);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            onAnimationFinished(itemView);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            itemView.animate().setListener(null);
                            onAnimationFinished(itemView);
                            onEnd.call(newHolder);
                        }
                    })
                    .start();
        }
    }

    private void animateOld(long duration, final Action1<ViewHolder> onStart, final Action1<ViewHolder> onEnd) {
        final ViewHolder oldHolder = info().oldHolder();
        final View itemView = oldHolder == null ? null : oldHolder.itemView;
        if (itemView != null) {
            itemView.animate()
                    .translationX(info().toX() - info().fromX())
                    .translationY(info().toY() - info().fromY())
                    .alpha(0.0f)
                    .setDuration(duration)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            onStart.call(oldHolder);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            onAnimationFinished(itemView);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            itemView.animate().setListener(null);
                            onAnimationFinished(itemView);
                            onEnd.call(oldHolder);
                        }
                    })
                    .start();

        }
    }

    @Override
    public boolean onPrepareForAnimation() {
        // Example: fromX 0, toX 100, prevTranslationX 20 gives 80, so the new view starts at
        // translationX -80 and animateNew slides it to 0.
        final int deltaOffsetX = info().toX() - info().fromX() - prevTranslationX;
        final int deltaOffsetY = info().toY() - info().fromY() - prevTranslationY;

        if (info().oldHolder() != null) {
            final View oldView = info().oldHolder().itemView;
            // Restores the snapshot taken in the constructor, so the old view starts from where it
            // was when this executor was created.
            oldView.setTranslationX(prevTranslationX);
            oldView.setTranslationY(prevTranslationY);
            oldView.setAlpha(prevAlpha);
        }

        if (info().newHolder() != null) {
            final View newView = info().newHolder().itemView;
            //mark to be animated to default values.
            newView.setTranslationX(-deltaOffsetX);
            newView.setTranslationY(-deltaOffsetY);
            newView.setAlpha(0f);
        }
        return true;
    }

    private void onAnimationFinished(View view) {
        // Returns a view to its resting state, full opacity and no offset, whether its animation
        // ended or was cancelled.
        view.setAlpha(1f);
        view.setTranslationX(0);
        view.setTranslationY(0);
    }

}
