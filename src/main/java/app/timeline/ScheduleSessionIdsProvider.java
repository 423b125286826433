package app.timeline;

import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;

import rx.Observable;
import rx.functions.Func1;

import s.y.e.t_2;

public final class ScheduleSessionIdsProvider implements Func1<AppStageConfig, Observable> {
    public static final ScheduleSessionIdsProvider INSTANCE = new ScheduleSessionIdsProvider();

    @Override
    public Observable call(AppStageConfig config) {
        // Sessions are drawn from every day of every non-personalized schedule feature;
        // personalized schedules contribute none.
        Observable sessions = Observable.D(config.data().getFeaturesByClass(ScheduleFeature.class))
                .y(NotPersonalizedFilter.INSTANCE)
                .C(ScheduleFeature::days)
                .C(Day::sessions);
        Func1<Session, String> idSelector = Session::id;
        // sessions keyed by their id
        return Observable.r0(new s.y.a.z0<>(sessions, idSelector, t_2.INSTANCE));
    }
}
