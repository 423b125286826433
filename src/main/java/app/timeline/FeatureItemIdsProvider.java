/*
 * Builds a map from id to item over all sponsor, exhibitor and speaker feature items of one app
 * config; the returned observable emits it once.
 */
package app.timeline;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.model.ads.AdsTarget;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public final class FeatureItemIdsProvider implements Func1<AppStageConfig, Observable> {
    public static final FeatureItemIdsProvider INSTANCE = new FeatureItemIdsProvider();

    @Override
    public Observable call(AppStageConfig config) {
        final List<SponsorsFeature> sponsorfeatures = config.data().getFeaturesByClass(SponsorsFeature.class);
        final List<ExhibitorsFeature> exhibitorFeatures = config.data().getFeaturesByClass(ExhibitorsFeature.class);
        final List<SpeakersFeature> speakerFeatures = config.data().getFeaturesByClass(SpeakersFeature.class);
        // concat subscribes to the three sources one after another, so sponsor items come first,
        // then exhibitor, then speaker items, each feature's item list flattened by its extractor.
        Observable targets = Observable.concat((Observable) Observable.just(
                Observable.from(sponsorfeatures).flatMapIterable(SponsorItemsExtractor.INSTANCE),
                Observable.from(exhibitorFeatures).flatMapIterable(ExhibitorItemsExtractor.INSTANCE),
                Observable.from(speakerFeatures).flatMapIterable(SpeakerItemsExtractor.INSTANCE)));
        // Items are keyed by getId; when two share an id, toMap keeps the later one, e.g. a
        // sponsor and a speaker both with id "a" leave only the speaker.
        Func1<AdsTarget, String> idSelector = Identifiable::getId;
        // ad targets keyed by their id
        return targets.toMap(idSelector);
    }
}
