/*
 * View action that shows registration details. It keeps a registration session, a ticket and a
 * flag from construction and passes all three, in that order, to a registration-session view's
 * onShowRegistrationInfo. The values are fixed when the action is built, so a changed value needs
 * a new instance.
 */
package app.mvp.schedule;

import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.mvp.schedule.RegistrationSession;
import com.brivivel.android.app.mvp.schedule.RegistrationSessionPresenter;

import rx.functions.Action1;

public final class RegistrationInfoConsumer implements Action1 {
    public final RegistrationSession session;
    public final RegistrationTicket ticket;
    public final boolean flag;

    public RegistrationInfoConsumer(RegistrationSession registrationSession, RegistrationTicket registrationTicket, boolean flag) {
        this.session = registrationSession;
        this.ticket = registrationTicket;
        this.flag = flag;
    }

    @Override
    public final void call(Object view) {
        ((RegistrationSessionPresenter.View) view).onShowRegistrationInfo(this.session, this.ticket, this.flag);
    }
}
