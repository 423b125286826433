/*
 * Base for event providers: holds the shared RPC, dispatcher, context and analytics dependencies,
 * and leaves the network calls and event lists to subclasses. checkin and checkout wrap the
 * subclass's joinEvent and checkoutEvent with extra steps. checkin passes RPC errors through
 * RxUtils.explainRpcErrors with a localized invite-list message and runs EventJoinReloadAction on
 * success. checkout runs EventCheckoutAction after completion. The user's event ids are read from
 * the global app state.
 */
package com.brivivel.android.app.providers.datasets;

import android.content.Context;

import com.brivivel.android.app.R;
import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.data.reductor.meta.GlobalAppState;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.model.events.EventJoinResponse;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.reductor.Cursor;
import com.yheriatovych.reductor.Dispatcher;

import app.schedule.registration.filters.EventCheckoutAction;
import app.schedule.registration.filters.EventJoinReloadAction;

import java.util.List;
import java.util.Set;

import rx.Completable;
import rx.Observable;
import rx.Single;

public abstract class AbstractEventsProvider {

    public final RpcApi         rpcApi;
    public final Dispatcher     dispatcher;
    public final Context        context;
    public final KeenHelper     keenHelper;

    private final Cursor<GlobalAppState> globalAppStateCursor;

    public AbstractEventsProvider(RpcApi rpcApi, Dispatcher dispatcher, Context context,
                                  Cursor<GlobalAppState> globalAppState, KeenHelper keenHelper) {
        this.rpcApi = rpcApi;
        this.dispatcher = dispatcher;
        this.globalAppStateCursor = globalAppState;
        this.context = context;
        this.keenHelper = keenHelper;
    }

    /**
     * The lift comes before doOnSuccess, so a failed join never runs the reload action. Nothing
     * happens until the Single is subscribed.
     */
    public Single<EventJoinResponse> checkin(Event event, String eventId) {
        return joinEvent(event, eventId)
                .lift(RxUtils.explainRpcErrors("Checkin is closed by invitations list",
                        context.getString(R.string.error_not_in_invite_list)))
                .doOnSuccess(new EventJoinReloadAction(this));
    }

    /**
     * EventCheckoutAction runs only when the checkout completes without error.
     */
    public Completable checkout(Event event) {
        return checkoutEvent(event)
                .doOnCompleted(new EventCheckoutAction(this, event));
    }

    public Set<String> getUserEvents() {
        // Returns a snapshot of the current state, not a stream of updates.
        return globalAppStateCursor.getState().userEvents().asSet();
    }

    public abstract Single<EventJoinResponse> joinEvent(Event event, String eventId);
    public abstract Completable checkoutEvent(Event event);
    public abstract List<Event> getEvents();
    public abstract Observable<List<Event>> getEventsUpdates();
    public abstract boolean hasHiddenEvents();
    public abstract void ignore(Event event);
    public abstract void reload();
}
