/*
 * Filters a sponsors feature down to the sponsors of the fragment's session, collects them into
 * one list, and emits that list paired with the feature.
 */
package app.fragments.schedule.listeners;

import com.brivivel.android.app.fragments.schedule.BaseSessionFragment;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.utils.Utils;

import rx.Observable;
import rx.functions.Func1;

public final class SponsorSessionsMapper implements Func1 {
    public final BaseSessionFragment fragment;

    public SponsorSessionsMapper(BaseSessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object call(Object sponsorsFeature) {
        SponsorsFeature feature = (SponsorsFeature) sponsorsFeature;
        // A null sponsors list becomes empty; toList still emits, so the pair then carries an
        // empty list that SponsorsNonEmptyFilter rejects.
        return Observable.from(Utils.emptyIfNull(feature.sponsors()))
                .filter(new SponsorSessionFilter(fragment))
                .toList()
                .map(new SponsorsPairMapper(feature));
    }
}
