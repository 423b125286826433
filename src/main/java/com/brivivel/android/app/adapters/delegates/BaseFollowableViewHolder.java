/*
 * Base row holder for bookmarkable items, built around an optional bookmark ImageView. Every
 * method checks whether that view exists, so layouts without a bookmark_button still work.
 * BaseFollowableDelegate drives the holder through setBookmarked, showBookmark, setClickListener
 * and animate.
 */
package com.brivivel.android.app.adapters.delegates;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivel.android.app.R;

import rx.functions.Action0;

public abstract class BaseFollowableViewHolder extends RecyclerView.ViewHolder {
    /**
     * Nullable because the binding looks this view up without requiring it.
     */
    @BindView(R.id.bookmark_button)
    @Nullable
    public ImageView favoriteButton;

    public BaseFollowableViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static final int DEFAULT_FLAGS = 0;

    public void setBookmarked(boolean isBookmarked) {
        if (favoriteButton != null) {
            favoriteButton.setImageResource(isBookmarked
                    ? R.drawable.ic_bookmark_active
                    : R.drawable.ic_bookmark);
        }
    }

    public void showBookmark(boolean showBookmark) {
        if (favoriteButton != null) {
            favoriteButton.setVisibility(showBookmark ? View.VISIBLE : View.GONE);
        }
    }

    public void setClickListener(Action0 clickListener) {
        if (favoriteButton != null) {
            // Passing null clears the button's listener; any other value is wrapped in a View
            // click listener.
            if (clickListener == null) {
                favoriteButton.setOnClickListener(null);
            } else {
                favoriteButton.setOnClickListener(v -> clickListener.call());
            }
        }
    }

    public void animate() {
        if (favoriteButton == null) {
            return;
        }

        // The first step shrinks the icon from full size to 80% over 150 ms, scaling both axes
        // together.
        final ValueAnimator fadeAnim = ValueAnimator.ofFloat(1f, 0.8f);
        fadeAnim.addUpdateListener(animation -> {
            float scale = (Float) animation.getAnimatedValue();
            favoriteButton.setScaleX(scale);
            favoriteButton.setScaleY(scale);
        });
        fadeAnim.setDuration(150);
        fadeAnim.setInterpolator(new AccelerateDecelerateInterpolator());

        // The second step grows the icon back to full size over 450 ms. The overshoot interpolator
        // briefly goes past 1 before settling, which gives a bounce.
        final ValueAnimator growBackAnim = ValueAnimator.ofFloat(0.8f, 1f);

        growBackAnim.addUpdateListener(animation -> {
            float scale = (Float) animation.getAnimatedValue();
            favoriteButton.setScaleX(scale);
            favoriteButton.setScaleY(scale);
        });
        growBackAnim.setDuration(450);
        growBackAnim.setInterpolator(new OvershootInterpolator());

        final AnimatorSet set = new AnimatorSet();
        // playSequentially starts growBackAnim only after fadeAnim ends, so the two animations
        // never set the scale at the same time.
        set.playSequentially(fadeAnim, growBackAnim);
        set.start();
    }
}
