/*
 * Builds, for one config, a map from session id to session across every day of every
 * non-personalized schedule feature.
 */
package app.timeline;

import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;

import rx.Observable;
import rx.functions.Func1;

public final class ScheduleSessionIdsProvider implements Func1<AppStageConfig, Observable> {
    public static final ScheduleSessionIdsProvider INSTANCE = new ScheduleSessionIdsProvider();

    @Override
    public Observable call(AppStageConfig config) {
        // Days are flattened first, then each day's sessions, so a config with no schedule
        // features still emits one empty map.
        Observable sessions = Observable.from(config.data().getFeaturesByClass(ScheduleFeature.class))
                .filter(NotPersonalizedFilter.INSTANCE)
                .flatMapIterable(ScheduleFeature::days)
                .flatMapIterable(Day::sessions);
        // When sessions share an id, only the last one seen stays in the map.
        Func1<Session, String> idSelector = Session::id;
        // sessions keyed by their id
        return sessions.toMap(idSelector);
    }
}
