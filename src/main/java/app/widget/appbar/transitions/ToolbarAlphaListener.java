package app.widget.appbar.transitions;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class ToolbarAlphaListener implements ValueAnimator.AnimatorUpdateListener {
  /**
   * Needs at least two drawables; only indices 0 and 1 are touched.
   */
  public final Drawable drawables[];

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    // The two alphas always sum to 255, e.g. 100 gives 155 and 100.
    int alpha = (int) valueAnimator.getAnimatedValue();

    // Cross-fade: the first drawable fades out while the second fades in.
    drawables[0].setAlpha(255 - alpha);
    drawables[1].setAlpha(alpha);
  }
}
