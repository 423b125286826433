/*
 * Handles a successful ad load by hiding the progress spinner and making the content view
 * clickable. Taps go through AdClickListener to the adapter's ads listener, carrying this ad's
 * position.
 */
package app.ads.timeline.callbacks;

import android.view.View;

import com.brivivel.android.app.adapters.timeline.ads.AdsGalleryPagerAdapter.GalleryCallback;
import com.brivivel.android.app.widget.progress.MaterialProgressView;

import rx.functions.Action1;

public final class AdLoadSuccessAction implements Action1<Void> {
    public final GalleryCallback galleryCallback;
    public final MaterialProgressView progressView;
    public final View contentView;
    public final int position;

    public AdLoadSuccessAction(GalleryCallback galleryCallback,
                               MaterialProgressView progressView,
                               View contentView,
                               int position) {
        this.galleryCallback = galleryCallback;
        this.progressView = progressView;
        this.contentView = contentView;
        this.position = position;
    }

    @Override
    public void call(Void aVoid) {
        progressView.hide();
        // Setting the click handler here links clickability to a successful load, using the
        // position captured when this action was created.
        contentView.setOnClickListener(new AdClickListener(galleryCallback, position));
    }
}
