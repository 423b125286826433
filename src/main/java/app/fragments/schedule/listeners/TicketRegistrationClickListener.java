/*
 * Click listener that switches the schedule pager's content to the ticket session registration
 * screen, passing the captured ticket wrapped in registration parameters.
 */
package app.fragments.schedule.listeners;

import android.view.View;

import com.brivivel.android.app.fragments.schedule.SchedulePagerFragment;
import com.brivivel.android.app.fragments.schedule.TicketRegistrationParams;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.ui.navigation.ContentTypes;

public final class TicketRegistrationClickListener implements View.OnClickListener {
    public final SchedulePagerFragment fragment;
    public final RegistrationTicket ticket;

    public TicketRegistrationClickListener(SchedulePagerFragment fragment, RegistrationTicket ticket) {
        this.fragment = fragment;
        this.ticket = ticket;
    }

    @Override
    public final void onClick(View view) {
        // The ticket is fixed at construction, so a listener bound to one ticket always opens
        // registration for that ticket, whatever view was clicked.
        fragment.contentSwitcher().switchContent(ContentTypes.TICKET_SESSION_REGISTRATION,
                new TicketRegistrationParams(ticket));
    }
}
