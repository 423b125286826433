/*
 * Rx action that opens the tickets bottom sheet for the fragment's session, wires ticket
 * modification back to the fragment, and then logs the event.
 */
package app.fragments.schedule.listeners;

import android.view.View;

import com.brivivel.android.app.analytics.Logbook;
import com.brivivel.android.app.fragments.schedule.SessionFragment;
import com.brivivel.android.app.fragments.schedule.SessionTicketsBottomSheetFragment;

import rx.functions.Action1;

public final class ShowTicketsAction implements Action1 {
    public final SessionFragment fragment;

    @Override
    public final void call(Object obj) {
        View view = (View) obj;
        // The sheet is shown through the child fragment manager, and TicketModifyCallback forwards
        // a chosen ticket to the fragment's modification presenter.
        SessionTicketsBottomSheetFragment.show(fragment.sessionId, fragment.getChildFragmentManager()).setModifySessionCallback(new TicketModifyCallback(fragment));
        Logbook.logRegistrationDetailsShowTickets();
    }

    public ShowTicketsAction(SessionFragment sessionFragment) {
        this.fragment = sessionFragment;
    }
}
