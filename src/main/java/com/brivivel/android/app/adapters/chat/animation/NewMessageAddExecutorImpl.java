/*
 * Animates a newly added RecyclerView row into place. onPrepareForAnimation hides the item view
 * and pushes it down by 1.25 times its measured height. animate then fades and slides it back to
 * full opacity and zero offset on a cubic ease-in-out curve, so prepare must run first. Start and
 * end are reported to the caller's callbacks with the wrapped holder. Cancel and end both restore
 * alpha 1 and translation 0, so the view is not left hidden or shifted.
 */
package com.brivivel.android.app.adapters.chat.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.utils.AnimationUtils;
import com.brivivel.android.app.widget.recyclerview.animation.DefaultAddExecutorImpl;

import rx.functions.Action1;

public class NewMessageAddExecutorImpl extends DefaultAddExecutorImpl {

    /**
     * Kept here as well as passed to super, so this class's own methods and static helpers can
     * reach the holder.
     */
    private final RecyclerView.ViewHolder holder;

    public NewMessageAddExecutorImpl(RecyclerView.ViewHolder holder) {
        super(holder);
        this.holder = holder;
    }

    /**
     * Restores the resting state that onPrepareForAnimation changed.
     */
    private void onAnimationFinished(View view) {
        view.setAlpha(1f);
        view.setTranslationY(0);
    }
    
    @Override
    public boolean onPrepareForAnimation() {
        holder.itemView.setAlpha(0);
        // Example: a row measured at 40 px starts 50 px below its final spot. If the view has not
        // been measured yet, the height is 0 and only the fade shows.
        holder.itemView.setTranslationY(holder.itemView.getMeasuredHeight() * 1.25f);
        return true;
    }

    @Override
    public void animate(long animationDuration, final Action1<RecyclerView.ViewHolder> onAnimationStart, final Action1<RecyclerView.ViewHolder> onAnimationFinished) {
        final View itemView = holder.itemView;
        itemView.animate()
                .alpha(1f)
                .translationY(0)
                .setDuration(animationDuration)
                .setInterpolator(AnimationUtils.EASE_IN_OUT_CUBIC_INTERPOLATOR)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Reports the stored holder, not a holder chosen by the caller.
                        onAnimationStart.call(getViewHolder(NewMessageAddExecutorImpl.this));
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        resetAnimatedView(NewMessageAddExecutorImpl.this, itemView);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // View.animate() hands back the same animator for a view each time, so the
                        // listener is cleared here. Otherwise a later animation on this view would
                        // rerun these callbacks.
                        itemView.animate().setListener(null);
                        resetAnimatedView(NewMessageAddExecutorImpl.this, itemView);
                        onAnimationFinished.call(getViewHolder(NewMessageAddExecutorImpl.this));
                    }
                })
                .start();
    }

    @Override
    public boolean onAnimationCanceled(RecyclerView.ViewHolder holder) {
        // Resets the view of the holder passed in, which may differ from the one this executor
        // wraps.
        onAnimationFinished(holder.itemView);
        return true;
    }

    private static RecyclerView.ViewHolder getViewHolder(NewMessageAddExecutorImpl wrapper) {
        return wrapper.holder;
    }

    private static void resetAnimatedView(NewMessageAddExecutorImpl wrapper,
                                          View animatedView) {
        wrapper.onAnimationFinished(animatedView);
    }
}
