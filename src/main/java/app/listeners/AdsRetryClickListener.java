/*
 * Click handler for the retry button that runs the stored load action again on each tap;
 * AdsLoadErrorAction creates it after a failed load.
 */
package app.listeners;

import android.view.View;

import com.brivivel.android.app.fragments.AdsGalleryFragment;

public final class AdsRetryClickListener implements View.OnClickListener {

    public final AdsGalleryFragment.AdsGalleryPagerAdapter.LoadAction action;

    public AdsRetryClickListener(AdsGalleryFragment.AdsGalleryPagerAdapter.LoadAction action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        action.call();
    }
}
