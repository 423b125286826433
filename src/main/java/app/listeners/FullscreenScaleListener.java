/*
 * Scale listener that allows pager swiping only while the image sits exactly at its minimum scale;
 * any zoom beyond that disables swiping.
 */
package app.listeners;

import com.brivivel.android.app.adapters.FullscreenPhotoPagerAdapter;
import com.brivivel.android.app.fragments.BaseFullscreenPagerFragment;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public final class FullscreenScaleListener implements FullscreenPhotoPagerAdapter.OnScaleListener {

    public final BaseFullscreenPagerFragment fragment;

    public FullscreenScaleListener(BaseFullscreenPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScale(SubsamplingScaleImageView view, float newScale) {
        // Float.compare tests exact equality: with a minimum of 1.0, a scale of 1.0 enables
        // swiping and 1.01 disables it.
        fragment.mViewPager.setSwipeEnabled(Float.compare(newScale, view.getMinScale()) == 0);
    }
}
