/*
 * Unpacks a Triple of tickets, time zones and sessions, and pushes them to the ticket registration
 * view. It may first ask the view to show a time zone, and only then sends the session update. The
 * first zone in the list is used for both calls.
 */
package app.mvp.schedule;

import com.brivivel.android.app.mvp.schedule.TicketRegistrationPresenter;
import com.brivivel.android.app.mvp.schedule.TicketRegistrationPresenterImpl;

import java.util.List;

import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.threeten.bp.ZoneId;

import rx.functions.Action1;

public final class TicketRegistrationSessionsUpdater<T> implements Action1 {

    public final TicketRegistrationPresenterImpl presenter;

    @Override
    public void call(Object o) {
        // The Triple's order is fixed: first the tickets, then the time zones, then the sessions.
        Triple triple = (Triple) o;
        List tickets = (List) triple.getFirst();
        List timezones = (List) triple.getSecond();
        List sessions = (List) triple.getThird();
        // The timezone is shown only when there are several, or when the single one differs from
        // ZoneId.systemDefault().
        if (timezones.size() > 1 || !Intrinsics.areEqual(ZoneId.systemDefault(), CollectionsKt.first(timezones))) {
            TicketRegistrationPresenter.View view = presenter.getView();
            if (view != null) {
                ZoneId zoneId = (ZoneId) CollectionsKt.first(timezones);
                view.onShowTimezone(zoneId);
            }
        }
        // The view is read again because it may have changed. The session update happens whether
        // or not the time zone was shown.
        TicketRegistrationPresenter.View view = presenter.getView();
        if (view != null) {
            ZoneId zoneId = (ZoneId) CollectionsKt.first(timezones);
            view.onUpdateSessions(sessions, tickets, zoneId);
        }
    }

    public TicketRegistrationSessionsUpdater(TicketRegistrationPresenterImpl presenter) {
        this.presenter = presenter;
    }
}
