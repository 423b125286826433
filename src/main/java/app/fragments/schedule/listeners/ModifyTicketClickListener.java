/*
 * Click listener that starts modifying a session registration, choosing among three presenter
 * paths by what is available. A registering ticket id in the fragment's content params takes
 * priority, then a ticket passed at construction, and otherwise the current ticket is used.
 */
package app.fragments.schedule.listeners;

import android.view.View;

import com.brivivel.android.app.fragments.schedule.SessionFragment;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.mvp.schedule.RegistrationSession;
import com.brivivel.android.app.ui.navigation.params.SessionParams;

public final class ModifyTicketClickListener implements View.OnClickListener {
    public final SessionFragment fragment;
    public final RegistrationSession session;
    public final RegistrationTicket ticket;

    @Override
    public final void onClick(View view) {
        // The params are read on each click, so a change to the fragment's params between clicks
        // can change the branch taken.
        String registeringTicketID = ((SessionParams) fragment.getContentParams(fragment)).registeringTicketID;
        // When an id is present, the ticket field is ignored even if it is non-null, and the
        // timezone comes from the fragment's params.
        if (registeringTicketID != null) {
            fragment.ticketRegistrationModificationPresenter.modifyTicketSession(session, registeringTicketID, ((SessionParams) fragment.getParams()).timezone);
        } else if (ticket != null) {
            fragment.modificationPresenter.modifyTicketSession(session, ticket);
        } else {
            fragment.modificationPresenter.modifyCurrentTicketSession(session);
        }
    }

    public ModifyTicketClickListener(SessionFragment sessionFragment, RegistrationSession registrationSession, RegistrationTicket registrationTicket) {
        this.fragment = sessionFragment;
        this.session = registrationSession;
        this.ticket = registrationTicket;
    }
}
