/*
 * Handles a failed ad load by hiding the progress spinner, showing the error view and arming the
 * retry view. A tap on the retry view re-runs the gallery callback through AdRetryClickListener.
 * The received error is not inspected.
 */
package app.ads.timeline.callbacks;

import android.view.View;

import com.brivivel.android.app.adapters.timeline.ads.AdsGalleryPagerAdapter.GalleryCallback;
import com.brivivel.android.app.widget.progress.MaterialProgressView;

import rx.functions.Action1;

public final class AdLoadErrorAction implements Action1<Throwable> {
    public final GalleryCallback galleryCallback;
    public final MaterialProgressView progressView;
    public final View errorView;
    public final View retryView;

    public AdLoadErrorAction(GalleryCallback galleryCallback,
                             MaterialProgressView progressView,
                             View errorView,
                             View retryView) {
        this.galleryCallback = galleryCallback;
        this.progressView = progressView;
        this.errorView = errorView;
        this.retryView = retryView;
    }

    @Override
    public void call(Throwable error) {
        progressView.hide();
        errorView.setVisibility(View.VISIBLE);
        // Each failure sets a fresh retry listener, which replaces any listener already on the
        // view, so the retry view has one handler.
        retryView.setOnClickListener(new AdRetryClickListener(galleryCallback));
    }
}
