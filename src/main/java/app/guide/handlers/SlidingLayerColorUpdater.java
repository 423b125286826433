package app.guide.handlers;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.brivivel.android.app.fragments.guide.InteractiveMapFragment;

public final class SlidingLayerColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final InteractiveMapFragment.PanelSlideListener holder;

    public SlidingLayerColorUpdater(InteractiveMapFragment.PanelSlideListener holder) {
        this.holder = holder;
    }

    /**
     * The layout can be null while the animation still runs, so updates are skipped then; values
     * must be Integer colors.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup slidingUpLayout = holder.this$0.mSlidingUpLayout;
        if (slidingUpLayout != null) {
            slidingUpLayout.setBackgroundColor((Integer) animation.getAnimatedValue());
        }
    }
}
