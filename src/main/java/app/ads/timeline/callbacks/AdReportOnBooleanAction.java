/*
 * Reports an ads action for the stored advertisement through the view holder's helper, but only
 * when the received flag is true.
 */
package app.ads.timeline.callbacks;

import com.brivivel.android.app.adapters.timeline.ads.AdsViewHolder;
import com.brivivel.android.app.model.ads.Advertisement;

import rx.functions.Action1;

public final class AdReportOnBooleanAction implements Action1<Boolean> {
    public final AdsViewHolder viewHolder;
    public final Advertisement advertisement;

    public AdReportOnBooleanAction(AdsViewHolder viewHolder, Advertisement advertisement) {
        this.viewHolder = viewHolder;
        this.advertisement = advertisement;
    }

    @Override
    public void call(Boolean success) {
        // The Boolean is unboxed here, so a null value throws NullPointerException, and false
        // skips the report.
        if (success) {
            viewHolder.keenHelper.reportAdsAction(advertisement);
        }
    }
}
