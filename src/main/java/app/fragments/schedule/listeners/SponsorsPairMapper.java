/*
 * Rx mapping that pairs the sponsors feature given at construction with each incoming list,
 * feature first, as an Android Pair.
 */
package app.fragments.schedule.listeners;

import android.util.Pair;

import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;

import rx.functions.Func1;

public final class SponsorsPairMapper implements Func1 {
    public final SponsorsFeature feature;

    public SponsorsPairMapper(SponsorsFeature feature) {
        this.feature = feature;
    }

    @Override
    public final Object call(Object list) {
        return Pair.create(feature, list);
    }
}
