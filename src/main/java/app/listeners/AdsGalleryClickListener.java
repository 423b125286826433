/*
 * Click handler that passes any tap to the gallery fragment's static ad-click handler, using the
 * fragment held by the given pager adapter.
 */
package app.listeners;

import android.view.View;

import com.brivivel.android.app.fragments.AdsGalleryFragment;

public final class AdsGalleryClickListener implements View.OnClickListener {

    public final AdsGalleryFragment.AdsGalleryPagerAdapter adapter;

    public AdsGalleryClickListener(AdsGalleryFragment.AdsGalleryPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        AdsGalleryFragment.onAdClicked(adapter.fragment);
    }
}
