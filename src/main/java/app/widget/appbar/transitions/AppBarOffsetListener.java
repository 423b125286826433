/*
 * Moves an app bar in step with a running ValueAnimator: on each frame, the animated integer
 * becomes the behavior's top-and-bottom offset, and the bar is then laid out again inside its
 * parent.
 */
package app.widget.appbar.transitions;

import android.animation.ValueAnimator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class AppBarOffsetListener implements ValueAnimator.AnimatorUpdateListener {
  public final AppBarLayout.Behavior behavior;
  public final AppBarLayout appBarLayout;

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    // The animator must produce Integer values, for example from ofInt; a float animator would
    // throw ClassCastException here.
    behavior.setTopAndBottomOffset((Integer) valueAnimator.getAnimatedValue());
    // The bar's parent must be a CoordinatorLayout for this cast.
    behavior.onLayoutChild((CoordinatorLayout) appBarLayout.getParent(),
                appBarLayout,
                ViewCompat.getLayoutDirection(appBarLayout));
  }
}
