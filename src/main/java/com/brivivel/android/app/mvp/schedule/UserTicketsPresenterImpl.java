/*
 * Shows the registration tickets of one schedule and records the user's choice. Schedule updates
 * are filtered to those with registration enabled and turned into UserTicket lists for the view;
 * on an error the view gets an empty list. selectTicket stores the choice in
 * ScheduleConfigsProvider and then tells the view.
 */
package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.ScheduleConfigsProvider;
import com.brivivel.android.app.providers.datasets.ScheduleProvider;
import com.brivivel.android.app.providers.extensions.ScheduleExtensionsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;
import rx.android.schedulers.AndroidSchedulers;

public class UserTicketsPresenterImpl
        extends BasePresenter<UserTicketsPresenter.View>
        implements UserTicketsPresenter {

    private final ScheduleProvider scheduleProvider;
    private String scheduleId;
    private final ScheduleConfigsProvider scheduleConfigsProvider;

    public UserTicketsPresenterImpl(ScheduleProvider scheduleProvider, ScheduleConfigsProvider scheduleConfigsProvider) {
        this.scheduleProvider = scheduleProvider;
        this.scheduleConfigsProvider = scheduleConfigsProvider;
    }

    @Override
    public void attach(UserTicketsPresenter.View view, CompositeSubscription subs) {
        subscribeTicketUpdates(subs);
    }

    @Override
    public void attachView(UserTicketsPresenter.View view, String scheduleId) {
        // A null schedule id is stored as an empty string, so getScheduleUpdates never receives
        // null from here.
        this.scheduleId = scheduleId == null ? "" : scheduleId;
        super.attachView(view);
    }

    /**
     * Schedule updates with registration turned off are dropped instead of clearing the list, so
     * the view keeps the last tickets it received. No subscribeOn is set, so createUserTickets
     * runs on the provider's emitting thread and only delivery moves to the main thread.
     */
    public void subscribeTicketUpdates(CompositeSubscription subs) {
        subs.add(scheduleProvider.getScheduleUpdates(scheduleId)
                .filter(ScheduleExtensionsKt::isRegistrationEnabled)
                .map(this::createUserTickets)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTicketsReceived, this::onTicketsNotFound)
        );
    }

    @Override
    public void selectTicket(UserTicket userTicket) {
        scheduleConfigsProvider.selectTicket(userTicket.getTicket());
        withView(UserTicketsPresenter.View::onTicketSelected);
    }

    /**
     * Marks a ticket as selected when it equals the provider's selected ticket. When there is no
     * selection, equals(null) is false, so no ticket is marked; tickets that are equal to each
     * other would all be marked.
     */
    private List<UserTicket> createUserTickets(ScheduleFeature scheduleFeature) {
        List<UserTicket> userTicketList = new ArrayList<>();
        RegistrationTicket selectedTicket = scheduleProvider.getSelectedTicket(scheduleFeature);
        List<RegistrationTicket> tickets = scheduleProvider.findRegistration(scheduleFeature.id()).getTickets();
        for (RegistrationTicket ticket : tickets) {
            userTicketList.add(new UserTicket(ticket, ticket.equals(selectedTicket)));
        }
        return userTicketList;
    }

    private void onTicketsReceived(List<UserTicket> userTickets) {
        withView(view -> view.onTicketsReceived(userTickets));
    }

    /**
     * The failure is logged and shown as an empty ticket list, so the view still gets a result.
     */
    private void onTicketsNotFound(Throwable throwable) {
        Timber.d(throwable, "No tickets");
        withView(view -> view.onTicketsReceived(Collections.emptyList()));
    }
}
