/*
 * Flattens a schedule feature into one Observable of all its sessions. It emits the feature's days
 * and expands each day with DaySessionsMapper.
 */
package app.mvp.schedule;

import com.brivivel.android.app.model.features.guide.ScheduleFeature;

import rx.Observable;
import rx.functions.Func1;

public final class ScheduleDaysMapper implements Func1 {
    public static final ScheduleDaysMapper INSTANCE = new ScheduleDaysMapper();

    @Override
    public final Object call(Object scheduleFeature) {
        return Observable.from(((ScheduleFeature) scheduleFeature).days()).flatMap(DaySessionsMapper.INSTANCE);
    }
}
