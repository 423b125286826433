/*
 * Animation update listener that copies each animated colour value onto the map fragment's
 * sliding-up layout as its background.
 */
package app.guide.handlers;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.brivivel.android.app.fragments.guide.InteractiveMapFragment;

public final class SlidingLayerColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final InteractiveMapFragment fragment;

    public SlidingLayerColorUpdater(InteractiveMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup slidingUpLayout = fragment.mSlidingUpLayout;
        // When the layout reference is null, the frame is skipped instead of throwing.
        if (slidingUpLayout != null) {
            // The animator must produce Integer values, or this cast throws ClassCastException.
            slidingUpLayout.setBackgroundColor((Integer) animation.getAnimatedValue());
        }
    }
}
