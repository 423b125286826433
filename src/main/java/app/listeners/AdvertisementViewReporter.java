/*
 * Forwards each advertisement it receives to the fragment's mKeenHelper as an ad view report.
 */
package app.listeners;

import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.model.ads.Advertisement;

import rx.functions.Action1;

public final class AdvertisementViewReporter implements Action1<Advertisement> {
    public final TimeLineFragment fragment;

    public AdvertisementViewReporter(TimeLineFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The helper is read from the fragment on every call rather than captured at construction.
     */
    @Override
    public final void call(Advertisement ad) {
        fragment.mKeenHelper.reportAdsView(ad);
    }
}
