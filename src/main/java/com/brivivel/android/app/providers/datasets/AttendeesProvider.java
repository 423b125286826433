/*
 * Exposes the attendee list held in a store cursor and dispatches loading, sorting and selection
 * actions. Single attendee fetches and per-session counts go straight to the attendee API, not
 * through the store. Reading the state stream reloads when there is no usable data, and loadMore
 * is held back while a load-more runs or soon after a failed request.
 */
package com.brivivel.android.app.providers.datasets;

import com.brivivel.android.app.data.reductor.Attendees;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.attendee.AttendeeAvailableFilters;
import com.brivivel.android.app.model.attendee.AttendeeFetchConfig;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.providers.retroapi.api.AttendeeApi;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.reductor.Cursor;
import com.yheriatovych.reductor.Dispatcher;

import app.schedule.registration.filters.StreamLastIndexMapper;

import rx.Observable;
import rx.Single;

import timber.log.Timber;

public class AttendeesProvider {

    // Minimal delay after a failed request before loading more again.
    private static final long DELAY_BETWEEN_FAILED_REQUEST_RETRY = 1000L;

    private final Cursor<Attendees.State> attendeesCursor;
    private final Dispatcher dispatcher;
    private final AttendeeApi attendeeApi;

    public AttendeesProvider(Cursor<Attendees.State> attendeesCursor,
                             Dispatcher dispatcher,
                             RpcApi rpcApi) {
        this.attendeesCursor = attendeesCursor;
        this.dispatcher = dispatcher;
        // The RpcApi is stored as its AttendeeApi type.
        this.attendeeApi = rpcApi;
    }

    public Observable<Attendees.State> attendeesStateUpdates() {
        final Attendees.State state = attendeesCursor.getState();
        final Attendees.ViewState viewState = state.viewState();

        // An empty attendee list counts as no data, so an empty loaded list triggers a reload on
        // each call unless a load is running.
        boolean dataAvailable = viewState.hasData()
                && !state.attendees().isEmpty();

        if (!(dataAvailable || viewState.loading())) {
            Timber.d("reloading for sorting [%s]",
                    state.sorting());

            this.reload();
        }

        return RxUtils.asObservable(attendeesCursor);
    }

    public AttendeeAvailableFilters availableFilters() {
        return attendeesCursor.getState().attendeeAvailableFilters();
    }

    public Single<Attendee> fetchAttendee(String attendeeId) {
        return attendeeApi.attendeeFetch(attendeeId);
    }

    public boolean isMode(Attendees.Selection selection) {
        // Compared by identity with ==.
        return attendeesCursor.getState().viewState().selection() == selection;
    }

    public boolean isSorting(String sorting) {
        return attendeesCursor.getState().sorting().equals(sorting);
    }

    /**
     * Example: after a failure at time t, a call at t+500 is ignored and a call at t+1500
     * dispatches.
     */
    public void loadMore() {
        Attendees.ViewState viewState = attendeesCursor.getState().viewState();
        if (!viewState.loadingMore()
                && System.currentTimeMillis() - viewState.lastFailedRequest() > DELAY_BETWEEN_FAILED_REQUEST_RETRY) {
            dispatcher.dispatch(Attendees.actions.loadMore());
        }
    }

    public void reload() {
        dispatcher.dispatch(Attendees.actions.reload());
    }

    public Single<Integer> sessionAttendeesCount(String sessionId) {

        // Fetches the session's initial config and maps the response to an Integer through
        // StreamLastIndexMapper.
        return attendeeApi.attendeesInitialConfig(AttendeeFetchConfig.forSession(sessionId, 2))
                .map(StreamLastIndexMapper.INSTANCE);
    }

    public void setSorting(String sorting) {
        dispatcher.dispatch(Attendees.actions.setSorting(sorting));
    }

    public void switchMode(Attendees.Selection selection) {
        dispatcher.dispatch(Attendees.actions.setSelection(selection));
    }

    public Observable<Attendees.ViewState> viewStates() {
        // distinctUntilChanged lets only view state changes through.
        return RxUtils.asObservable(attendeesCursor)
                .map(Attendees.State::viewState)
                .distinctUntilChanged();
    }

}
