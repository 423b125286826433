/*
 * Drives the favorite button's size from a ValueAnimator by copying each animated value into the
 * button's X and Y scale.
 */
package app.adapters.delegates.callbacks;

import android.animation.ValueAnimator;

import com.brivivel.android.app.adapters.delegates.BaseFollowableViewHolder;

public final class FollowableScaleListener2 implements ValueAnimator.AnimatorUpdateListener {
  public FollowableScaleListener2(BaseFollowableViewHolder holder) {
    this.holder = holder;
  }
  @Override public final void onAnimationUpdate(ValueAnimator animator) {
    // The animator must yield Float values or the cast fails; setting X and Y alike keeps the
    // scale uniform.
    holder.favoriteButton.setScaleX((Float) animator.getAnimatedValue());
    holder.favoriteButton.setScaleY((Float) animator.getAnimatedValue());
  }
  public final BaseFollowableViewHolder holder;
}
