/*
 * View action that tells a schedule-day view the registered sessions are empty. It passes the flag
 * and the registration ticket captured at construction, in that order, to
 * onRegisteredSessionsEmpty.
 */
package app.mvp.schedule;

import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.mvp.schedule.ScheduleDayPresenter;

import rx.functions.Action1;

public final class RegisteredSessionsEmptyConsumer implements Action1 {
    public final boolean flag;
    public final RegistrationTicket ticket;

    public RegisteredSessionsEmptyConsumer(boolean flag, RegistrationTicket registrationTicket) {
        this.flag = flag;
        this.ticket = registrationTicket;
    }

    @Override
    public final void call(Object view) {
        ((ScheduleDayPresenter.View) view).onRegisteredSessionsEmpty(this.flag, this.ticket);
    }
}
