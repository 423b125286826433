package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.mvp.Presenter;

import java.util.List;

/**
 * Contract between the user's tickets sheet and its presenter.
 */
public interface UserTicketsPresenter extends Presenter<UserTicketsPresenter.View> {

    void attachView(View view, String scheduleId);

    void selectTicket(UserTicket userTicket);

    interface View {
        void onTicketsReceived(List<UserTicket> tickets);

        void onTicketSelected();
    }
}
