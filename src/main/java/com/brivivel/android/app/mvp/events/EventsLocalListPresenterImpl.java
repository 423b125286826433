/*
 * Feeds a searchable list of the user's events. attach shows the loading flag from app state and
 * joins each events update with the latest query, filtering by the view's list type before
 * rendering. Queries come through searchBy on a subject that starts with an empty string, so the
 * list renders before any search. checkoutEvent first stops a live stream tied to the event, and
 * refresh reloads configs, and events too unless a load is already running.
 */
package com.brivivel.android.app.mvp.events;

import com.brivivel.android.app.data.reductor.meta.FlavorAppState;
import com.brivivel.android.app.floatingwindow.FloatingWindowManager;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.providers.datasets.EventsProvider;
import com.brivivel.android.app.providers.datasets.LiveStreamProvider;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.reductor.Cursor;

import app.presenter.events.handlers.EventCheckedInFilter;
import app.presenter.events.handlers.YourEventsLoadingSelector;

import android.util.Pair;

import java.util.List;

import org.threeten.bp.LocalDate;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.UtilityFunctions;
import rx.subscriptions.BooleanSubscription;

public class EventsLocalListPresenterImpl extends BasePresenter<EventsLocalListPresenter.View> implements EventsLocalListPresenter {

    private final AppConfigsProvider appConfigsProvider;
    private final EventsProvider eventsProvider;
    private final Cursor<FlavorAppState> flavourAppStateCursor;
    private final LiveStreamProvider liveStreamProvider;
    private final FloatingWindowManager floatingWindowManager;

    public EventsLocalListPresenterImpl(AppConfigsProvider appConfigsProvider,
                                        EventsProvider eventsProvider,
                                        LiveStreamProvider liveStreamProvider,
                                        FloatingWindowManager floatingWindowManager,
                                        Cursor<FlavorAppState> flavourAppStateCursor) {
        this.appConfigsProvider = appConfigsProvider;
        this.eventsProvider = eventsProvider;
        this.flavourAppStateCursor = flavourAppStateCursor;
        this.liveStreamProvider = liveStreamProvider;
        this.floatingWindowManager = floatingWindowManager;

        // Holds the current checkout request; a new checkout unsubscribes the one before.
        subscription = new SerialSubscription();
    }

    /**
     * A plain publish subject keeps no old values, so queries sent while detached are lost and
     * each attach starts again from an empty query.
     */
    private final PublishSubject<String> searchSubject = PublishSubject.create();

    private final SerialSubscription subscription;

    /**
     * Swapping in an empty subscription unsubscribes any pending checkout.
     */
    public void resetSubscription() {
        Subscription actionWrapper = BooleanSubscription.create();
        subscription.set(actionWrapper);
    }

    @Override
    public void attach(EventsLocalListPresenter.View view, CompositeSubscription attachedUntilDetachSubscription) {

        // This runs resetSubscription when the attach subscription is unsubscribed, ending a
        // pending checkout together with the view.
        attachedUntilDetachSubscription.add(BooleanSubscription.create(this::resetSubscription));

        {
            // Only changes in the loading value reach the action.
            attachedUntilDetachSubscription.add(
                    getStateUpdates()
                            .map(YourEventsLoadingSelector.INSTANCE)
                            .distinctUntilChanged()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new EventsLoadingAction(this))
            );
        }

        {
            // Read once per attach, so the list keeps this filter until the next attach.
            final EventsListPresenter.View.Type viewType = view.getViewType();

            // combineLatest rebuilds the filtered list whenever either the events or the query
            // change; filterEvents returns an Observable, so flatMap with identity unwraps its
            // single result.
            attachedUntilDetachSubscription.add(
                    Observable.combineLatest(eventsProvider.getEventsUpdates(),
                            searchSubject.startWith(""),
                            (events, query) -> filterEvents(viewType, events, query))
                    .flatMap(UtilityFunctions.identity())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EventsListRenderAction(this),
                            EventsListErrorAction.instance));
        }
    }

    /**
     * Filters the list with the predicate for the type and collects the matches into one list,
     * paired with the query by the mapper; an empty or unmatched input still yields one empty
     * list.
     */
    public Observable<Pair<String, List<Event>>> filterEvents (final EventsListPresenter.View.Type type, List<Event> events, final String query) {
        Observable<Event> eventsObservable = Observable.from(events);
        return eventsObservable
                .filter(filterEvent(type, query))
                .toList()
                .map(new EventSearchResultMapper(query));
    }

    @Override
    public void checkoutEvent(Event event) {
        stopLiveStream(event);
        // Only errors from the checkout are handled; completion does nothing here.
        subscription.set(eventsProvider.checkout(event).subscribe(() -> { },
                EventsListErrorAction.instance));
    }

    @Override
    public void refresh() {
        appConfigsProvider.reload();
        // Configs reload every time; events reload is skipped while a load is running, so
        // refreshing twice sends one request.
        if (!flavourAppStateCursor.getState().yourEvents().loading()) {
            load();
        }
    }

    @Override
    public void searchBy(String query) {
        searchSubject.onNext(query);
    }

    private Observable<FlavorAppState> getStateUpdates() {
        return RxUtils.asObservable(flavourAppStateCursor);
    }

    private void load() {
        eventsProvider.reload();
    }

    private void stopLiveStream(Event event) {
        // The floating window service and the stream are stopped only when the stream belongs to
        // this event.
        if (liveStreamProvider.isLiveStreamInProgress(event.id())) {
            floatingWindowManager.stopService();
            liveStreamProvider.stopAndClear();
        }
    }

    private Func1<Event, Boolean> filterEvent(EventsListPresenter.View.Type type, String query) {
        // list types in their declaration order
        switch (type.ordinal()) {
            case 0:
                return new EventSearchFilter(query);
            case 1:
                return new EventCheckedInFilter(query);
            case 2:
                // The date is read each time a filter is built, so each recompute compares against
                // the current day.
                final LocalDate now = LocalDate.now();
                return new EventFutureFilter(now, query);
            case 3:
                final LocalDate pastDate = LocalDate.now();
                return new EventPastFilter(pastDate, query);
            default:
                // Any type whose ordinal is past 3 fails here as soon as events are filtered.
                throw new IllegalArgumentException("Unhandled events list type " + type);
        }
    }
}
