/*
 * Supplies the target's subtitle on demand; each call() reads the value from the stored target
 * instead of a copy taken earlier.
 */
package app.ads.timeline.callbacks;

import com.brivivel.android.app.model.ads.AdsTarget;

import rx.functions.Func0;

public final class AdSubtitleFunc implements Func0<String> {
    public final AdsTarget adsTarget;

    public AdSubtitleFunc(AdsTarget adsTarget) {
        this.adsTarget = adsTarget;
    }

    @Override
    public String call() {
        return adsTarget.getSubtitle();
    }
}
