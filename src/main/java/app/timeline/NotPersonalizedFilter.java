/*
 * Keeps only schedule features that are not personalized, so ScheduleSessionIdsProvider adds no
 * sessions from personalized schedules.
 */
package app.timeline;

import com.brivivel.android.app.model.features.guide.ScheduleFeature;

import rx.functions.Func1;

public final class NotPersonalizedFilter implements Func1<ScheduleFeature, Boolean> {

    public static final NotPersonalizedFilter INSTANCE = new NotPersonalizedFilter();

    @Override
    public Boolean call(ScheduleFeature scheduleFeature) {
        return !scheduleFeature.isPersonalized();
    }
}
