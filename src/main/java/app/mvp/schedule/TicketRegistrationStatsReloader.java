/*
 * Whatever value arrives, this action asks the schedule configs provider, reached through the
 * presenter's getter, to reload session stats.
 */
package app.mvp.schedule;

import com.brivivel.android.app.mvp.schedule.TicketRegistrationPresenterImpl;

import rx.functions.Action1;

public final class TicketRegistrationStatsReloader<T> implements Action1 {
    public final TicketRegistrationPresenterImpl presenter;

    @Override
    public void call(Object obj) {
        presenter.getScheduleConfigsProvider().reloadSessionsStats();
    }

    public TicketRegistrationStatsReloader(TicketRegistrationPresenterImpl presenter) {
        this.presenter = presenter;
    }
}
