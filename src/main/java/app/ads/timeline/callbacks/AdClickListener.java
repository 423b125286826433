/*
 * Forwards a tap on a gallery ad to the ads click listener held by the callback's adapter, passing
 * the ad position captured when the listener was built.
 */
package app.ads.timeline.callbacks;

import android.view.View;

import com.brivivel.android.app.adapters.timeline.ads.AdsGalleryPagerAdapter;
import com.brivivel.android.app.adapters.timeline.ads.AdsGalleryPagerAdapter.GalleryCallback;

public final class AdClickListener implements View.OnClickListener {
    public final GalleryCallback galleryCallback;
    public final int position;

    public AdClickListener(GalleryCallback galleryCallback, int position) {
        this.galleryCallback = galleryCallback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // When the adapter has no ads click listener, the tap is ignored.
        if (AdsGalleryPagerAdapter.getAdsClickListener(galleryCallback.adapter) != null) {
            AdsGalleryPagerAdapter.getAdsClickListener(galleryCallback.adapter).onAdClicked(position);
        }
    }
}
