/*
 * Predicate that keeps an advertisement only when it is not hidden and targets the item the social
 * details fragment currently shows.
 */
package app.guide.handlers;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.data.SocialItem;
import com.brivivel.android.app.fragments.guide.SocialDetailsFragment;
import com.brivivel.android.app.model.ads.Advertisement;

import rx.functions.Func1;

public final class AdvertisementTargetFilter implements Func1 {
    public final SocialDetailsFragment fragment;

    public AdvertisementTargetFilter(SocialDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object ad) {
        Advertisement advertisement = (Advertisement) ad;
        SocialItem item = (SocialItem) fragment.getItem();
        // A null hidden() counts as not hidden. The item null check runs before the id comparison,
        // so with no item the result is false without touching it, while a null targetId throws
        // NullPointerException.
        return (advertisement.hidden() == null || !advertisement.hidden().status()) && item != null
                && advertisement.targetId().equals(((Identifiable) item).getId());
    }
}
