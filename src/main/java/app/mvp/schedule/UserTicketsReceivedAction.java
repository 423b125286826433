/*
 * Captures a ticket list when built, then hands it to onTicketsReceived of whichever
 * UserTicketsPresenter view it is called with.
 */
package app.mvp.schedule;

import com.brivivel.android.app.mvp.schedule.UserTicketsPresenter;

import java.util.List;

import rx.functions.Action1;

public final class UserTicketsReceivedAction implements Action1 {
    /**
     * The list passed to the constructor is kept as is and used on every call.
     */
    public final List tickets;

    @Override
    public final void call(Object view) {
        ((UserTicketsPresenter.View) view).onTicketsReceived(tickets);
    }

    public UserTicketsReceivedAction(List tickets) {
        this.tickets = tickets;
    }
}
