/*
 * Turns an ad list into an Observable of one Boolean, derived from whether any ad passes
 * AdvertisementTargetFilter for the current social item.
 */
package app.guide.handlers;

import com.brivivel.android.app.fragments.guide.SocialDetailsFragment;
import com.brivivel.android.app.utils.rx.RxUtils;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public final class SocialAdsFilterFunc implements Func1 {
    public final SocialDetailsFragment fragment;

    public SocialAdsFilterFunc(SocialDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object ads) {
        List list = (List) ads;
        Observable matching = Observable.from(list).filter(new AdvertisementTargetFilter(fragment));
        // isEmpty emits true when nothing matched, and that flag is passed through RxUtils.not
        // before reaching the subscriber.
        return matching.isEmpty().map(RxUtils.not);
    }
}
