/*
 * Presents the paged attendee list. attach reads hub settings once and refreshes the bookmark
 * controller. It then subscribes on the main thread to attendee state updates, which render the
 * list, and to view states, which drive the reloading indicator. User actions go to the attendees
 * provider: a sorting change sets the sort and reloads, reaching the list end loads more, and
 * refresh reloads both attendees and app settings.
 */
package com.brivivel.android.app.mvp.attendees;

import android.content.Context;

import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.attendees.AttendeeSortingItem;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.providers.datasets.AttendeesProvider;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;

import app.presenter.actions.attendees.AttendeeListAction;
import app.presenter.actions.attendees.LoginActionPresenterCallback;
import app.presenter.actions.attendees.ReloadingStateAction;
import app.presenter.actions.attendees.SortingMenuAction;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class AttendeesPresenterImpl extends BasePresenter<AttendeesPresenter.View> implements AttendeesPresenter {

    private final Context context;
    private final AttendeesProvider attendeesProvider;
    private final FlowUtils flowUtils;
    private final FollowBookmarkController bookmarkController;
    private final AppSettingsProvider appSettingsProvider;

    /**
     * Rebuilt on each attach and nested in the base composite, so signup flows end on detach; it
     * is null until the first attach, so onSignupClicked needs an attached presenter.
     */
    private CompositeSubscription innerSubscription;

    public AttendeesPresenterImpl(
            final Context context,
            final AttendeesProvider attendeesProvider,
            final FlowUtils flowUtils,
            final FollowBookmarkController bookmarkController,
            final AppSettingsProvider appSettingsProvider) {
        this.context = context;
        this.attendeesProvider = attendeesProvider;
        this.flowUtils = flowUtils;
        this.bookmarkController = bookmarkController;
        this.appSettingsProvider = appSettingsProvider;
    }

    @Override
    public void attach(final View view, final CompositeSubscription subscription) {
        // Read once per attach, so settings that change later take effect only on the next attach.
        final HubSettings hubSettings = appSettingsProvider.getHubSettings();
        final boolean showPrecreated = hubSettings.showPrecreatedProfiles;
        final boolean hideCompany = hubSettings.hideProfileCompany;
        final boolean hidePosition = hubSettings.hideProfilePosition;

        subscription.add(innerSubscription = new CompositeSubscription());

        bookmarkController.update();

        subscription.add(attendeesProvider
                .attendeesStateUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AttendeeListAction(showPrecreated, view, hideCompany, hidePosition)));

        subscription.add(attendeesProvider.viewStates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReloadingStateAction(view)));
    }

    @Override
    public void onAttendeeSortingChanged(final AttendeeSortingItem item) {
        // The sort is set before reloading so the reload fetches in the new order.
        attendeesProvider.setSorting(item.getSorting());
        attendeesProvider.reload();
    }

    @Override
    public void onListEndReached() {
        attendeesProvider.loadMore();
    }

    @Override
    public void onSignupClicked() {
        // Runs the login-required flow and hands results to a callback bound to this presenter;
        // errors go to errorNotImplemented, which rethrows them.
        innerSubscription.add(flowUtils
                        .loginActionRequired()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LoginActionPresenterCallback(this), Actions.errorNotImplemented())
        );
    }

    @Override
    public void refresh() {
        attendeesProvider.reload();
        appSettingsProvider.reload();
    }

    @Override
    public void sortByClicked() {
        final ArrayList<AttendeeSortingItem> items = new ArrayList<>();
        // The keys "firstName", "lastName" and "company" are used both to ask the provider which
        // sort is active and as the sort applied later. With hideProfileCompany on, the menu has
        // only the two name entries.
        items.add(new AttendeeSortingItem(context.getString(R.string.firstname),
                attendeesProvider.isSorting("firstName"),
                "firstName"));
        items.add(new AttendeeSortingItem(context.getString(R.string.lastname),
                attendeesProvider.isSorting("lastName"),
                "lastName"));
        if (!appSettingsProvider.getHubSettings().hideProfileCompany) {
            items.add(new AttendeeSortingItem(context.getString(R.string.company),
                    attendeesProvider.isSorting("company"),
                    "company"));
        }
        withView(new SortingMenuAction(items));
    }
}
