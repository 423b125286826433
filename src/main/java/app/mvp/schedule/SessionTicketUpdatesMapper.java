/*
 * Turns each schedule feature into the ticket updates for the presenter's session by calling the
 * presenter's schedule provider. The provider and the session id are fetched from the presenter on
 * every call rather than stored here, so each feature uses the values the presenter returns at
 * that moment.
 */
package app.mvp.schedule;

import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.mvp.schedule.SessionTicketsPresenterImpl;
import com.brivivel.android.app.providers.datasets.ScheduleProvider;

import rx.functions.Func1;

public final class SessionTicketUpdatesMapper<T, R> implements Func1 {
    public final SessionTicketsPresenterImpl presenter;

    public SessionTicketUpdatesMapper(SessionTicketsPresenterImpl sessionTicketsPresenterImpl) {
        this.presenter = sessionTicketsPresenterImpl;
    }

    @Override
    public Object call(Object o) {
        ScheduleFeature scheduleFeature = (ScheduleFeature) o;
        ScheduleProvider scheduleProvider = this.presenter.getScheduleProvider();
        return scheduleProvider.getSessionTicketUpdates(scheduleFeature, this.presenter.getSessionId());
    }
}
