/*
 * Supplies the target's icon URL on demand; each call() reads it from the stored target rather
 * than at construction.
 */
package app.ads.timeline.callbacks;

import com.brivivel.android.app.model.ads.AdsTarget;

import rx.functions.Func0;

public final class AdIconUrlFunc implements Func0<String> {
    public final AdsTarget adsTarget;

    public AdIconUrlFunc(AdsTarget adsTarget) {
        this.adsTarget = adsTarget;
    }

    @Override
    public String call() {
        return adsTarget.getIconUrl();
    }
}
