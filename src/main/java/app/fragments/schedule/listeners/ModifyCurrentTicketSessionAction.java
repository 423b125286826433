/*
 * Rx action that receives a RegistrationSession and asks the day fragment's modification presenter
 * to modify the current ticket's session.
 */
package app.fragments.schedule.listeners;

import com.brivivel.android.app.fragments.schedule.DayFragment;
import com.brivivel.android.app.mvp.schedule.RegistrationSession;

import rx.functions.Action1;

public final class ModifyCurrentTicketSessionAction implements Action1 {
    public final DayFragment fragment;

    @Override
    public final void call(Object obj) {
        // The cast throws ClassCastException if the stream emits anything else.
        RegistrationSession registrationSession = (RegistrationSession) obj;
        fragment.modificationPresenter.modifyCurrentTicketSession(registrationSession);
    }

    public ModifyCurrentTicketSessionAction(DayFragment dayFragment) {
        this.fragment = dayFragment;
    }
}
