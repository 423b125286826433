/*
 * Bottom sheet callback that forwards a chosen registration session and ticket to the session
 * fragment's modification presenter.
 */
package app.fragments.schedule.listeners;

import com.brivivel.android.app.fragments.schedule.SessionFragment;
import com.brivivel.android.app.fragments.schedule.SessionTicketsBottomSheetFragment;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.mvp.schedule.RegistrationSession;

public final class TicketModifyCallback implements SessionTicketsBottomSheetFragment.Callback {
    public final SessionFragment fragment;

    @Override
    public final void modifyTicketSession(RegistrationSession registrationSession, RegistrationTicket registrationTicket) {
        // Unlike ModifyTicketClickListener, this path always uses the explicit ticket and never
        // looks for a registering ticket id.
        this.fragment.modificationPresenter.modifyTicketSession(registrationSession, registrationTicket);
    }

    public TicketModifyCallback(SessionFragment sessionFragment) {
        this.fragment = sessionFragment;
    }
}
