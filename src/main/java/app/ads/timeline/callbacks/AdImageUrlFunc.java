/*
 * Supplies the ad image URL on demand, reading the image from the stored attributes each time
 * call() runs rather than at construction.
 */
package app.ads.timeline.callbacks;

import com.brivivel.android.app.model.ads.Advertisement;

import rx.functions.Func0;

public final class AdImageUrlFunc implements Func0<String> {
    public final Advertisement.AdAttrs adAttrs;

    public AdImageUrlFunc(Advertisement.AdAttrs adAttrs) {
        this.adAttrs = adAttrs;
    }

    @Override
    public String call() {
        return adAttrs.image().getURL();
    }
}
