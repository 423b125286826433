/*
 * Whatever value arrives, this action makes the presenter's scheduleConfigsProvider reload the
 * session stats.
 */
package app.mvp.schedule;

import com.brivivel.android.app.mvp.schedule.SchedulePresenterImpl;

import rx.functions.Action1;

public final class ScheduleStatsReloader<T> implements Action1 {
    public final SchedulePresenterImpl presenter;

    @Override
    public void call(Object obj) {
        // The field is read directly rather than through a getter.
        presenter.scheduleConfigsProvider.reloadSessionsStats();
    }

    public ScheduleStatsReloader(SchedulePresenterImpl presenter) {
        this.presenter = presenter;
    }
}
