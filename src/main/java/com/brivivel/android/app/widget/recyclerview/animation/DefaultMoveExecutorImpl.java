/*
 * Slides a moved item's view from its old position to its new one using translation. The
 * constructor snapshots the view's current translation, onPrepareForAnimation offsets the view so
 * it still appears at its old spot, and animate runs the offset back to zero, reporting start and
 * end to the caller. Only translation is touched; alpha is left alone.
 */
package com.brivivel.android.app.widget.recyclerview.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import rx.functions.Action1;

public class DefaultMoveExecutorImpl extends AbstractMoveExecutor {
    private int prevTranslationX;
    private int prevTranslationY;

    public DefaultMoveExecutorImpl(AbstractItemAnimationExecutorFactory.MoveInfo info) {
        super(info);

        final View view =  info().holder().itemView;

        // Casting truncates, so a translation of 3.9 is recorded as 3.
        prevTranslationX = (int) view.getTranslationX();
        prevTranslationY = (int) view.getTranslationY();
    }


    @Override
    public void animate(long duration, final Action1<ViewHolder> onStart, final Action1<ViewHolder> onEnd) {
        final View itemView = info().holder().itemView;
        // Recomputed with the same formula as onPrepareForAnimation, so only the axes that were
        // offset there are animated back to 0.
        final int deltaOffsetX = info().toX() - info().fromX() - prevTranslationX;
        final int deltaOffsetY = info().toY() - info().fromY() - prevTranslationY;

        if (deltaOffsetX != 0) {
            itemView.animate().translationX(0);
        }

        if (deltaOffsetY != 0) {
            itemView.animate().translationY(0);
        }

        itemView.animate()
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        onStart.call(info().holder());
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        onAnimationFinished(itemView);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        itemView.animate().setListener(null);
                        onAnimationFinished(itemView);
                        onEnd.call(info().holder());
                    }
                })
                .start();
    }

    /**
     * Only translation is reset, so on cancel as well as on end the view lands at its layout
     * position.
     */
    private void onAnimationFinished(View itemView) {
        itemView.setTranslationX(0);
        itemView.setTranslationY(0);
    }

    @Override
    public boolean onAnimationCanceled(@NonNull ViewHolder holder) {
        onAnimationFinished(holder.itemView);
        return true;
    }

    @Override
    public boolean onPrepareForAnimation() {
        final View itemView = info().holder().itemView;
        final int deltaOffsetX = info().toX() - info().fromX() - prevTranslationX;
        final int deltaOffsetY = info().toY() - info().fromY() - prevTranslationY;

        // Example: fromY 200, toY 100, prevTranslationY 0 gives deltaOffsetY -100, so the view is
        // set to translationY 100 and appears unmoved until animate brings it to 0.
        if (deltaOffsetX != 0 || deltaOffsetY != 0) {
            if (deltaOffsetX != 0) {
                itemView.setTranslationX(-deltaOffsetX);
            }

            if (deltaOffsetY != 0) {
                itemView.setTranslationY(-deltaOffsetY);
            }
            return true;
        } else {
            //nothing need to be done. No real move was to be performed.
            return false;
        }
    }
}
