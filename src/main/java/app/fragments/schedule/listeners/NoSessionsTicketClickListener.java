/*
 * Click listener for the no-sessions state that logs the tap and then opens ticket registration
 * for the given ticket on the day fragment.
 */
package app.fragments.schedule.listeners;

import android.view.View;

import com.brivivel.android.app.analytics.Logbook;
import com.brivivel.android.app.fragments.schedule.DayFragment;
import com.brivivel.android.app.model.registration.RegistrationTicket;

import java.util.Objects;

public final class NoSessionsTicketClickListener implements View.OnClickListener {
    public final DayFragment fragment;
    public final RegistrationTicket ticket;

    @Override
    public final void onClick(View view) {
        // Fails fast with NullPointerException if the fragment is null, before anything is logged.
        Objects.requireNonNull(fragment);
        Logbook.logRegistrationTapNoSessionsModify();
        // The ticket is passed on exactly as stored, including when it is null.
        fragment.openTicketRegistration(ticket);
    }

    public NoSessionsTicketClickListener(DayFragment dayFragment, RegistrationTicket registrationTicket) {
        this.fragment = dayFragment;
        this.ticket = registrationTicket;
    }
}
