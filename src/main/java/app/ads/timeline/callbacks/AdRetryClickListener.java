/*
 * Re-runs the gallery callback when tapped; AdLoadErrorAction puts it on the retry view after an
 * ad fails to load.
 */
package app.ads.timeline.callbacks;

import android.view.View;

import com.brivivel.android.app.adapters.timeline.ads.AdsGalleryPagerAdapter.GalleryCallback;

public final class AdRetryClickListener implements View.OnClickListener {
    public final GalleryCallback galleryCallback;

    public AdRetryClickListener(GalleryCallback galleryCallback) {
        this.galleryCallback = galleryCallback;
    }

    @Override
    public void onClick(View v) {
        galleryCallback.call();
    }
}
