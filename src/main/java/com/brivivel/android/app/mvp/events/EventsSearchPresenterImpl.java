/*
 * Drives an event search screen through a reducer pipeline: every user action pushes a
 * state-transforming function onto a subject, and scan folds those functions into a stream of
 * SearchState values that the attached view renders on the main thread. searchBy filters the
 * provider's events locally and dispatches reload, result or error reducers, while loadMore
 * dispatches a loading reducer and then a page reducer. currentState is only a snapshot of the
 * last rendered state, so reload and loadMore decide from what the view last saw. One serial
 * subscription holds the single request in flight, so a new search or page cancels the previous
 * one. attach must come before any dispatch, because a PublishSubject does not replay items
 * emitted while nobody is subscribed.
 */
package com.brivivel.android.app.mvp.events;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.data.reductor.AppNavigation;
import com.brivivel.android.app.data.reductor.PaginatedData;
import com.brivivel.android.app.model.StreamResponse;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.EventsProvider;
import com.brivivel.android.app.utils.Utils;
import com.yheriatovych.reductor.Cursor;

import app.presenter.events.handlers.EventAttendeeCheckedInSupplier;
import app.presenter.events.handlers.EventCardOpenAction;
import app.presenter.events.handlers.EventsSearchState;
import app.presenter.events.handlers.SearchErrorMapper;
import app.presenter.events.handlers.SearchPageLoadedMapper;
import app.presenter.events.handlers.SearchQueryReloadMapper;
import app.presenter.events.handlers.SearchResultsMapper;
import app.presenter.events.handlers.SearchStateEmptyMapper;
import app.presenter.events.handlers.SearchStateLoadingMapper;
import app.presenter.events.handlers.SearchStateReducer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.subscriptions.BooleanSubscription;

public class EventsSearchPresenterImpl
        extends BasePresenter<EventsSearchPresenter.View>
        implements EventsSearchPresenter {

    /**
     * Reducers applied in the order reduce is called. Each subscriber to the scanned stream runs
     * its own fold from the empty state, and it receives that seed first.
     */
    private final PublishSubject<Func1<SearchState, SearchState>> actions = PublishSubject.create();
    /**
     * Setting a new subscription unsubscribes the previous one, so a late response from an older
     * search or page never reaches reduce.
     */
    private final SerialSubscription serialSubscription;
    private final String appId;
    private final EventsProvider eventsProvider;
    private final SharedPreferences sharedPreferences;
    private final Observable<SearchState> eventsStateObservable;

    /**
     * Read once at construction, so later changes to the navigation state are not picked up by
     * this presenter.
     */
    private final boolean showEventCode;

    /**
     * Starts as the empty state, so reload or loadMore before the first emission see no query and
     * no cursor.
     */
    private SearchState currentState;

    public EventsSearchPresenterImpl(final @AppId String appId,
                                     final @ForApplication SharedPreferences sharedPreferences,
                                     final EventsProvider eventsProvider,
                                     Cursor<AppNavigation.State> appNavigationStateCursor) {

        this.appId = appId;
        this.sharedPreferences = sharedPreferences;
        this.showEventCode = appNavigationStateCursor.getState().showEventCode();
        this.eventsProvider = eventsProvider;

        this.currentState = SearchState.empty();
        this.serialSubscription = new SerialSubscription();

        // Folds every dispatched reducer into the search state, starting from the empty state
        this.eventsStateObservable = actions.scan(SearchState.empty(), SearchStateReducer.INSTANCE);
    }

    @Override
    public void attach(View view,
                       CompositeSubscription subscription) {
        subscription.add(
                eventsStateObservable
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                state -> {
                                    // Snapshot read by reload and loadMore; it is only updated
                                    // here, on the main thread.
                                    currentState = state;

                                    view.setReloading(state.isReloading());
                                    view.setLoadingMore(state.isLoading());

                                    // While a load or reload runs, the list is left as rendered
                                    // and only the empty-search notice is hidden.
                                    if (!state.isLoading() && !state.isReloading()) {
                                        // An empty result renders the empty list without event
                                        // codes, shows the code prompt only if codes are enabled,
                                        // and shows the notice with the query that found nothing.
                                        if (state.events().isEmpty()) {
                                            view.renderEvents(state.events(), false);
                                            view.showEventCodePrompt(showEventCode);
                                            view.showEmptySearch(true, state.query());
                                        } else {
                                            view.renderEvents(state.events(), showEventCode);
                                            view.showEventCodePrompt(false);
                                            view.showEmptySearch(false, "");
                                        }
                                    } else {
                                        view.showEmptySearch(false, "");
                                    }
                                }
                        )
        );
    }

    private SearchState getCurrentState() {
        return currentState;
    }

    /**
     * The reducer is applied inside scan when the subject emits, before observeOn moves the
     * resulting state to the main thread.
     */
    private void reduce(Func1<SearchState, SearchState> mapper) {
        actions.onNext(mapper);
    }

    @Override
    public void reload() {
        final SearchState state = getCurrentState();
        // A reload already running is not restarted; an empty stored query makes searchBy reset to
        // the empty state instead of searching.
        if (!state.isReloading()) {
            searchBy(state.query());
        }
    }

    @Override
    public void loadMore() {
        final SearchState state = getCurrentState();

        // A null cursor blocks paging even when hasNext is true.
        final boolean needLoadMore =
                !state.isLoading() && state.hasNext() && state.cursor() != null;

        if (needLoadMore) {
            // Dispatched before the request starts, so its state change precedes the page result
            // in the fold.
            reduce(SearchStateLoadingMapper.INSTANCE);

            // The page is folded in through SearchPageLoadedMapper; paging errors go to
            // Actions.errorNotImplemented rather than to a reducer.
            final Subscription subscription = fetchNextPage(state.cursor())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            (response) -> reduce(new SearchPageLoadedMapper(response)),
                            Actions.errorNotImplemented()
                    );

            serialSubscription.set(subscription);
        }
    }

    @Override
    public void onEventClick(Event event) {
        final EventAttendeeCheckedInSupplier supplier = new EventAttendeeCheckedInSupplier(event);
        final boolean isCheckedIn = Utils.nullSafe(supplier, Boolean.FALSE);

        if (isCheckedIn && event.access()) {
            Utils.eventOpened(event.id(), sharedPreferences);
            withView(view -> view.openEvent(appId, event.id()));
        } else if (!event.access()) {
            withView(View::showAccessDenied);
        } else {
            withView(new EventCardOpenAction(event));
        }
    }

    @Override
    public void searchBy(String query) {
        // TextUtils.isEmpty is true for both null and "", so either query clears the results.
        if (!TextUtils.isEmpty(query)) {
            // The query travels in this reducer, which is how currentState.query() later supplies
            // reload().
            reduce(new SearchQueryReloadMapper(query));

            // Unlike paging, a search failure is folded in as SearchErrorMapper.
            final Subscription subscription = searchCall(query)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> reduce(new SearchResultsMapper(response)),
                            error -> reduce(SearchErrorMapper.INSTANCE)
                    );

            serialSubscription.set(subscription);
        } else {
            // An inert subscription replaces any pending search, so its results cannot overwrite
            // the cleared state.
            serialSubscription.set(BooleanSubscription.create());
            reduce(SearchStateEmptyMapper.INSTANCE);
        }
    }

    /**
     * The cursor is ignored: the result is always an immediate empty page with an empty cursor and
     * hasNext false, since search returns every match in one response.
     */
    private Single<StreamResponse<Event>> fetchNextPage(String cursor) {
        final StreamResponse<Event> response =
                StreamResponse.create(Collections.<Event>emptyList(),
                        "", false, 0);

        return Single.just(response);
    }

    /**
     * fromCallable defers the work until subscription and, with no subscribeOn, runs it on the
     * subscribing thread. The response carries an empty cursor, hasNext false and the match count;
     * for example, 3 matches among 10 events gives a count of 3.
     */
    private Single<StreamResponse<Event>> searchCall(String query) {
        return Single.fromCallable(() -> {
            final List<Event> filtered = new LinkedList<>();

            final List<Event> events = eventsProvider.getEvents();

            for (Event event : events) {
                // Each event's card is tested against the query by Utils.match; matches keep the
                // provider's order.
                if (Utils.match(query, event.card())) {
                    filtered.add(event);
                }
            }

            return StreamResponse.create(filtered, "", false, filtered.size());
        });
    }

    /**
     * Immutable search state built through EventsSearchState.Builder; the loading and reloading
     * flags come from PaginatedData.State.
     */
    public static abstract class SearchState implements PaginatedData.State {

        public abstract List<Event> events();

        public abstract String query();

        public abstract String cursor();

        public abstract boolean hasNext();

        /**
         * Query and cursor are left unset, and hasNext starts true.
         */
        public static SearchState empty() {
            return builder()
                    .isLoading(false)
                    .isReloading(false)
                    .hasNext(true)
                    .events(Collections.emptyList())
                    .build();
        }

        public static Builder builder() {
            return new EventsSearchState.Builder();
        }

        @Override
        public abstract Builder toBuilder();

        public static abstract class Builder implements PaginatedData.State.Builder {
            public abstract Builder events(List<Event> events);

            public abstract Builder query(String query);

            public abstract Builder cursor(String cursor);

            public abstract Builder hasNext(boolean hasNext);

            @Override
            public abstract Builder isLoading(boolean isLoading);

            @Override
            public abstract Builder isReloading(boolean isReloading);

            public abstract SearchState build();
        }
    }
}
