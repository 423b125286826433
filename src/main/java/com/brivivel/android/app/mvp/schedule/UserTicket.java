/*
 * Pairs a registration ticket with a flag that tells whether it is the ticket currently chosen, so
 * a list of these can show every ticket and mark the selected one.
 */
package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.model.registration.RegistrationTicket;

public class UserTicket {

    private final RegistrationTicket ticket;
    private final boolean selected;

    public UserTicket(RegistrationTicket ticket, boolean selected) {
        this.ticket = ticket;
        this.selected = selected;
    }

    public RegistrationTicket getTicket() {
        return ticket;
    }

    public boolean isSelected() {
        return selected;
    }
}
