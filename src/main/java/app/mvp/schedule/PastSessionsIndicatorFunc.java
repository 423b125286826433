/*
 * A shared, stateless Func1 that maps an AppStageConfig to whatever
 * ScheduleUtils.shouldIndicatePastSessions returns for its data().
 */
package app.mvp.schedule;

import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.mvp.schedule.ScheduleUtils;

import rx.functions.Func1;

public final class PastSessionsIndicatorFunc implements Func1 {
    public static final PastSessionsIndicatorFunc INSTANCE = new PastSessionsIndicatorFunc();

    @Override
    public final Object call(Object obj) {
        // The input must be an AppStageConfig; any other type fails the cast.
        return ScheduleUtils.shouldIndicatePastSessions(((AppStageConfig) obj).data());
    }
}
