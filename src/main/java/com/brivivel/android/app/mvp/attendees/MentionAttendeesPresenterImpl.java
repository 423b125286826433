/*
 * Supplies attendee suggestions for mentions while the user types. loadAttendee drops the first
 * character of the filter, trims the rest and starts a type-ahead search for up to 50 results.
 * Results and errors reach the view on the main thread through callbacks bound to this presenter.
 * Hub settings updates are forwarded to the view while it is attached.
 */
package com.brivivel.android.app.mvp.attendees;

import com.brivivel.android.app.model.attendee.AttendeeStripped;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;

import app.presenter.actions.attendees.EmptyAttendeesAction;
import app.presenter.actions.attendees.ListResponseItemsMapper;
import app.presenter.actions.attendees.MentionAttendeeAction;
import app.presenter.actions.attendees.MentionAttendeesCallback;
import app.presenter.actions.attendees.MentionLoadingErrorAction;
import rx.android.schedulers.AndroidSchedulers;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

public class MentionAttendeesPresenterImpl extends BasePresenter<MentionAttendeesPresenter.View> implements MentionAttendeesPresenter {

    private final AppSettingsProvider appSettingsProvider;
    private final RpcApi rpcApi;

    /**
     * Setting a new search unsubscribes the previous one, so only the latest query's results reach
     * the view.
     */
    private SerialSubscription attendeesSearchSub;

    public MentionAttendeesPresenterImpl(final AppSettingsProvider appSettingsProvider,
             final RpcApi rpcApi) {
        this.appSettingsProvider = appSettingsProvider;
        this.rpcApi = rpcApi;
    }

    @Override
    public void attach(final View view, final CompositeSubscription subscription) {
        subscription.add(attendeesSearchSub = new SerialSubscription());

        subscription.add(appSettingsProvider.hubSettingsUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::setAttendeesSettings)
        );
    }

    @Override
    public void attendeeClicked(final AttendeeStripped attendee) {
        withView(new MentionAttendeeAction(attendee));
    }

    @Override
    public void closeClicked() {
        withView((Action1<View>) View::closeView);
    }

    @Override
    public void loadAttendee(final String filter) {
        // An empty filter closes the suggestions instead of searching.
        if (filter.length() == 0) {
            withView((Action1<View>) View::closeView);
        } else {
            // Drops the leading character and trims, e.g. "Xjo " becomes "jo"; a filter of one
            // character gives an empty query.
            final String query = filter.subSequence(1, filter.length()).toString().trim();
            if (query.length() > 0) {
                attendeesSearchSub.set(rpcApi
                        .attendeeTypeAheadSearch(query, 50)
                        .map(ListResponseItemsMapper.INSTANCE)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MentionAttendeesCallback(this),
                                new MentionLoadingErrorAction(this))
                );
            } else {
                // A query that is empty after trimming shows no attendees without calling the API.
                withView(EmptyAttendeesAction.INSTANCE);
            }
        }
    }
}
