/*
 * Event provider that reads "your events" from the flavor app state cursor and calls the RPC API
 * to join and check out. Event lists are snapshots or cursor streams. A load action is dispatched
 * on first use when the list is empty and nothing is loading, and reload dispatches one every
 * time. ignore always throws, so callers must not use it on this provider.
 */
package com.brivivel.android.app.providers.datasets;

import android.content.Context;

import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.data.reductor.BuilderEvents;
import com.brivivel.android.app.data.reductor.meta.FlavorAppState;
import com.brivivel.android.app.data.reductor.meta.GlobalAppState;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.model.events.EventJoinResponse;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.reductor.Cursor;
import com.yheriatovych.reductor.Dispatcher;

import app.schedule.registration.filters.EventJoinMapper;
import app.schedule.registration.filters.YourEventsSelector;

import java.util.List;

import rx.Completable;
import rx.Observable;
import rx.Single;

public class EventsProvider extends AbstractEventsProvider {

    private final Cursor<FlavorAppState> flavourAppStateCursor;

    public EventsProvider(RpcApi rpcApi,
                          Dispatcher dispatcher,
                          Context context,
                          Cursor<GlobalAppState> globalAppState,
                          KeenHelper keenHelper,
                          Cursor<FlavorAppState> flavorAppStateCursor) {
        super(rpcApi, dispatcher, context, globalAppState, keenHelper);
        this.flavourAppStateCursor = flavorAppStateCursor;
    }

    @Override
    public Single<EventJoinResponse> joinEvent(Event event, String eventId) {
        // Passes both the event's own id and eventId to the RPC, then maps the response through
        // EventJoinMapper.
        return rpcApi.joinEvent(event.id(), eventId)
                .map(EventJoinMapper.INSTANCE);
    }

    @Override
    public Completable checkoutEvent(Event event) {
        return rpcApi.checkoutEvent(event.id());
    }

    @Override
    public List<Event> getEvents() {
        // Snapshot of the current list.
        BuilderEvents.LocalEventsState events = flavourAppStateCursor.getState().yourEvents();

        return events.events()
                .asList();
    }

    @Override
    public Observable<List<Event>> getEventsUpdates() {
        final BuilderEvents.LocalEventsState state = flavourAppStateCursor.getState().yourEvents();

        // An empty list counts as missing, so a loaded but empty list dispatches another load on
        // each call unless loading.
        boolean dataMissing = state.events().isEmpty();

        if (dataMissing && !state.loading()) {
            dispatcher.dispatch(BuilderEvents.localEventsActions.load());
        }

        // Emits on every change of the flavor state, mapped through YourEventsSelector.
        return RxUtils.asObservable(flavourAppStateCursor)
                .map(YourEventsSelector.INSTANCE);
    }

    @Override
    public boolean hasHiddenEvents() {
        return flavourAppStateCursor.getState().yourEvents().hasHidden();
    }

    @Override
    public void ignore(Event event) {
        // Always throws; there is no ignore support here.
        throw new UnsupportedOperationException("Not implemented for Branded Apps");
    }

    @Override
    public void reload() {
        // Dispatches without checking whether a load is already running.
        dispatcher.dispatch(BuilderEvents.localEventsActions.load());
    }
}
