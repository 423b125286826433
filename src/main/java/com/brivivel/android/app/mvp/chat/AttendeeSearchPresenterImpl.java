/*
 * Keeps the attendee search screen's state in one BehaviorSubject of immutable State values and
 * turns each change into view callbacks. attach creates the SerialSubscription that gates loading,
 * subscribes several derived streams (the loaded list or error, the refreshing flag, the
 * loading-more flag, whether filtering is available, and the applied filter), and requests the
 * available filters. search and applyFilter start a first-page fetch, and loadMore appends the
 * next page using the stored cursor. Both responses pass through removeSelf before swap merges
 * them into the state. Each new request replaces the previous one in the SerialSubscription, so a
 * superseded response never reaches the state.
 */
package com.brivivel.android.app.mvp.chat;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.brivivel.android.app.model.ScrollableListResponse;
import com.brivivel.android.app.model.StreamResponse;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.attendee.AttendeeAvailableFilters;
import com.brivivel.android.app.model.attendee.AttendeeFetchConfig;
import com.brivivel.android.app.model.attendee.AttendeeFilter;
import com.brivivel.android.app.model.attendee.AttendeeFilterKt;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.google.auto.value.AutoValue;

import app.chat.mapping.AttendeeSearchState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;

public class AttendeeSearchPresenterImpl
        extends BasePresenter<AttendeeSearchPresenter.View>
        implements AttendeeSearchPresenter {

    private final RpcApi rpcApi;
    private final UserProfileProvider profileProvider;

    /**
     * Null until setConversationId is called; while null, every fetch goes to the general attendee
     * endpoints instead of the conversation ones.
     */
    private String conversationId;
    /**
     * Remembered from the last search call so applyFilter can repeat it and removeSelf knows
     * whether to drop the user's own entry.
     */
    private boolean excludeMe;

    /**
     * Created in attach and added to the attach composite, so unsubscribing that composite also
     * cancels any running fetch. isAttached treats a null or unsubscribed value as detached, and
     * fetches run only while it is attached.
     */
    private SerialSubscription serialSubscription;

    /**
     * Immutable snapshot of the screen. Every change builds a new value through toBuilder in swap,
     * and the value-based equality AutoValue generates lets distinctUntilChanged in attach skip
     * states that did not change.
     */
    @AutoValue
    public static abstract class State {

        public abstract List<Attendee> attendees();

        /**
         * Null until a first page arrives; loadMore does nothing while it is null.
         */
        @Nullable
        public abstract String cursor();

        public abstract AttendeeAvailableFilters availableFilters();

        public abstract AttendeeFilter filter();

        public abstract String query();

        /**
         * The server's total, reduced by one when removeSelf dropped the user's own entry.
         */
        public abstract int totalCount();

        /**
         * True while a first-page fetch runs. States with this set are held back from the
         * loaded/error callback in attach, so the view never sees a half-finished refresh.
         */
        public abstract boolean isRefreshing();

        /**
         * True while a page request runs; together with isRefreshing it makes a second loadMore
         * return early.
         */
        public abstract boolean isLoadingMore();

        /**
         * Starts true and is afterwards copied from each response; loadMore stops once a response
         * reports false.
         */
        public abstract boolean hasNext();

        /**
         * Set only by onLoadingError and cleared by every new search, loadMore and successful
         * response.
         */
        @Nullable
        public abstract Throwable error();

        public abstract Builder toBuilder();

        @AutoValue.Builder
        public static abstract class Builder {

            public abstract Builder attendees(List<Attendee> items);

            public abstract Builder cursor(String cursor);

            public abstract Builder query(String query);

            public abstract Builder availableFilters(AttendeeAvailableFilters value);

            public abstract Builder filter(AttendeeFilter filter);

            public abstract Builder totalCount(int totalCount);

            public abstract Builder isRefreshing(boolean isRefreshing);

            public abstract Builder isLoadingMore(boolean isLoadingMore);

            public abstract Builder hasNext(boolean hasNext);

            public abstract Builder error(Throwable error);

            public abstract State build();

        }

    }

    /**
     * Holds the current State and replays it to each new subscriber, so streams subscribed in
     * attach start from the latest value.
     */
    private final BehaviorSubject<State> stateObservable;

    /**
     * Seeds the state: empty list, query and filters, no cursor, hasNext true and nothing loading,
     * so the first emission shows an empty list with the unfiltered flag true.
     */
    public AttendeeSearchPresenterImpl(RpcApi rpcApi, UserProfileProvider profileProvider) {
        this.rpcApi = rpcApi;
        this.profileProvider = profileProvider;
        State.Builder builder = new AttendeeSearchState.Builder();
        builder.isRefreshing(false);
        builder.attendees(Collections.<Attendee> emptyList());
        builder.cursor(null);
        builder.availableFilters(AttendeeAvailableFilters.empty());
        builder.filter(AttendeeFilter.empty());
        builder.query("");
        builder.hasNext(true);
        builder.isLoadingMore(false);
        builder.totalCount(0);
        builder.error(null);
        stateObservable = BehaviorSubject.create(builder.build());
    }

    /**
     * Never null, because the subject is created with a start value in the constructor.
     */
    private State currentState() {
        return stateObservable.getValue();
    }

    @Override
    public void attach(AttendeeSearchPresenter.View view, CompositeSubscription subscription) {

        // A fresh SerialSubscription on each attach makes isAttached true again after an earlier
        // composite was unsubscribed.
        serialSubscription = new SerialSubscription();
        subscription.add(serialSubscription);

        // a state carrying an error is passed to the view's error callback
        subscription.add(stateObservable
                .filter(state -> !state.isRefreshing())
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<State>() {
                    @Override
                    public void call(State state) {
                        if (state.error() != null) {
                            view.onAttendeesLoadingError(state.error());
                            return;
                        }
                        view.onAttendeesLoaded(state.attendees(), state.totalCount(),
                                TextUtils.isEmpty(state.query()) && AttendeeFilterKt.isEmpty(state.filter()));
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onAttendeesLoadingError(throwable);
                    }
                })
        );

        // Emits only transitions, e.g. false to true when search starts and true to false when its
        // response or error arrives.
        subscription.add(stateObservable
                .map(new Func1<State, Boolean>() {
                    @Override
                    public Boolean call(State state) {
                        return state.isRefreshing();
                    }
                })
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isLoading) {
                        view.onAttendeesLoading(isLoading);
                    }
                })
        );

        // Likewise only transitions of isLoadingMore reach the view, for example around each
        // loadMore request.
        subscription.add(stateObservable
                .map(new Func1<State, Boolean>() {
                    @Override
                    public Boolean call(State state) {
                        return state.isLoadingMore();
                    }
                })
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isLoadingMore) {
                        view.onAttendeesLoadingMore(isLoadingMore);
                    }
                })
        );

        // The initial state has empty filters, so the view first gets false and then true once
        // non-empty filters arrive.
        subscription.add(stateObservable
                .map(state -> !state.availableFilters().isEmpty())
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isFilteringEnabled) {
                        view.onFilteringEnabled(isFilteringEnabled);
                    }
                })
        );

        // Nothing is emitted until filters are available; after that, the same filter is not
        // re-sent when other fields of the state change.
        subscription.add(stateObservable
                .filter(state -> !state.availableFilters().isEmpty())
                .map(new Func1<State, AttendeeFilter>() {
                    @Override
                    public AttendeeFilter call(State state) {
                        return state.filter();
                    }
                })
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AttendeeFilter>() {
                    @Override
                    public void call(AttendeeFilter attendeeFilter) {
                        view.onFilterApplied(attendeeFilter);
                    }
                })
        );

        // falls back to empty filters when they can't be fetched
        Single<AttendeeAvailableFilters> single = rpcApi.attendeeAvailableFilters();
        Func1<Throwable, AttendeeAvailableFilters> emptyOnError = e -> AttendeeAvailableFilters.empty();
        // Merging through swap keeps every other field, so filters arriving after a search leave
        // the loaded list untouched.
        subscription.add(single.onErrorReturn(emptyOnError)
                .subscribe(new Action1<AttendeeAvailableFilters>() {
                    @Override
                    public void call(AttendeeAvailableFilters attendeeAvailableFilters) {
                        swap(state -> state.toBuilder().availableFilters(attendeeAvailableFilters).build());
                    }
                }, Actions.errorNotImplemented()));
    }

    /**
     * Clears both loading flags after detaching. Otherwise a flag left true would make loadMore
     * return early and keep the view's loading indicator state stale.
     */
    @Override
    public void detachView() {
        super.detachView();
        swap(state -> state.toBuilder().isRefreshing(false).isLoadingMore(false).build());
    }

    @Override
    public void setConversationId(String id) {
        this.conversationId = id;
    }

    @Override
    public void search(String query, boolean excludeMe) {
        this.excludeMe = excludeMe;
        // The query and refreshing flag are stored before the attach check, so a search made while
        // detached still records the query that applyFilter will reuse.
        swap(state -> state.toBuilder().query(query).isRefreshing(true).error(null).build());

        if (!isAttached()) {
            return;
        }
        // Read after the swap above so it reflects a filter just stored by applyFilter.
        final AttendeeFilter filter = currentState().filter();

        // With an empty query and empty filter the config is a plain fetch with "firstName"; a
        // query such as "ann" or any filter set produces a search config with both.
        AttendeeFetchConfig config =
                TextUtils.isEmpty(query) && AttendeeFilterKt.isEmpty(filter) ?
                        AttendeeFetchConfig.fetch("firstName") :
                        AttendeeFetchConfig.search(query, filter);

        serialSubscription.set(
                initialAttendeesFetch(config).subscribe(new Action1<StreamResponse<Attendee>>() {
                    @Override
                    public void call(StreamResponse<Attendee> resp) {
                        List<Attendee> items = resp.items();
                        // If the user's own entry was removed, the total drops by one, e.g. 40
                        // becomes 39; otherwise the server total is used unchanged.
                        int totalCount = (removeSelf(items)) ? (resp.totalCount() - 1) : resp.totalCount();
                        // Replaces the list and cursor outright, because this is a fresh first
                        // page, not an append.
                        swap(state -> state.toBuilder()
                                .attendees(items)
                                .cursor(resp.cursor())
                                .hasNext(resp.hasNext())
                                .totalCount(totalCount)
                                .isRefreshing(false)
                                .isLoadingMore(false)
                                .error(null)
                                .build());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onLoadingError(throwable);
                    }
                }));
    }

    /**
     * search reads the filter from the state, so the filter must be stored first; the stored query
     * and excludeMe are reused unchanged.
     */
    @Override
    public void applyFilter(AttendeeFilter filter) {
        swap(state -> state.toBuilder().filter(filter).build());
        search(currentState().query(), excludeMe);
    }

    @Override
    public void selectFilter() {
        if (!currentState().availableFilters().isEmpty()) {
            withView(view -> view.onSelectFilter(currentState().availableFilters(), currentState().filter()));
        }
    }

    @Override
    public void loadMore() {
        // Only one load at a time. A refresh or page request already in flight wins, and this call
        // is dropped rather than queued.
        if (currentState().isRefreshing() || currentState().isLoadingMore()) {
            return;
        }
        // The cursor is null before the first page and hasNext is false after the last, so there
        // is nothing to request in either case.
        if (!(currentState().hasNext() && currentState().cursor() != null)) {
            return;
        }
        // The flag is set before the attach check, matching search.
        swap(state -> state.toBuilder().isLoadingMore(true).error(null).build());
        if (!isAttached()) {
            return;
        }
        serialSubscription.set(
            fetchAttendeesPage()
                .subscribe(new Action1<StreamResponse<Attendee>>() {
                    @Override
                    public void call(StreamResponse<Attendee> resp) {
                        // Copies the current list and the page into new lists so the stored
                        // State's list is not changed in place. For example, 20 loaded plus a
                        // 20-item page that contains the user gives 39 items.
                        ArrayList<Attendee> attendees = new ArrayList<>(currentState().attendees());
                        ArrayList<Attendee> newAttendees = new ArrayList<>(resp.items());
                        // When the user's own entry is removed from this page, the total becomes
                        // the server total minus one, e.g. 40 to 39. Otherwise the stored total is
                        // kept.
                        int totalCount = (removeSelf(newAttendees)) ? (resp.totalCount() - 1) : currentState().totalCount();
                        attendees.addAll(newAttendees);
                        swap(state -> state.toBuilder()
                                .attendees(attendees)
                                .cursor(resp.cursor())
                                .hasNext(resp.hasNext())
                                .totalCount(totalCount)
                                .isLoadingMore(false)
                                .error(null)
                                .build());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onLoadingError(throwable);
                    }
                }));
    }

    /**
     * Picks the endpoint by conversationId; conversation responses are converted so both paths
     * yield a StreamResponse for search.
     */
    private Single<StreamResponse<Attendee>> initialAttendeesFetch(AttendeeFetchConfig config) {
        if (conversationId == null) {
            return rpcApi.attendeesInitialConfig(config);
        }
        return rpcApi.conversationAttendeesInitialFetch(conversationId, config)
                .map(new Func1<ScrollableListResponse<Attendee>, StreamResponse<Attendee>>() {
                    @Override
                    public StreamResponse<Attendee> call(ScrollableListResponse<Attendee> resp) {
                        return scrollableListToStream(resp);
                    }
                });
    }

    /**
     * Reads the cursor at call time, so it must run after the state holds the cursor from the
     * previous page.
     */
    private Single<StreamResponse<Attendee>> fetchAttendeesPage() {
        if (conversationId == null) {
            return rpcApi.attendeesFetchPage(currentState().cursor());
        }
        return rpcApi.conversationAttendeesFetchPage(currentState().cursor())
                .map(new Func1<ScrollableListResponse<Attendee>, StreamResponse<Attendee>>() {
                    @Override
                    public StreamResponse<Attendee> call(ScrollableListResponse<Attendee> resp) {
                        return scrollableListToStream(resp);
                    }
                });
    }

    /**
     * Removes only the first entry whose badge id matches the signed-in profile, changing the
     * given list in place. It returns false without removing anything when no profile is loaded or
     * excludeMe is false.
     */
    private boolean removeSelf(List<Attendee> attendees) {
        Profile profile = profileProvider.profile();
        if (profile != null) {
            if (excludeMe) {
                for (int i = 0; i < attendees.size(); i++) {
                    if (profile.badge().id().equals(attendees.get(i).badge().id())) {
                        attendees.remove(i);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A missing next-page cursor becomes an empty string rather than null, so for conversation
     * results loadMore's null-cursor check never applies and hasNext alone stops paging.
     */
    private static <T> StreamResponse<T> scrollableListToStream(ScrollableListResponse<T> resp) {
        return StreamResponse.create(
                resp.items(),
                resp.nextPageCursor() != null ? resp.nextPageCursor() : "",
                resp.hasNext(),
                resp.totalCount());
    }

    /**
     * Clears both flags so the error state passes the isRefreshing filter in attach and reaches
     * the view, and a later loadMore is not blocked.
     */
    private void onLoadingError(Throwable e) {
        swap(state -> state.toBuilder().error(e).isRefreshing(false).isLoadingMore(false).build());
    }

    private boolean isAttached() {
        return serialSubscription != null && !serialSubscription.isUnsubscribed();
    }

    /**
     * Applies the edit to the latest state and pushes the result to all attach streams. Callers
     * describe changes as builder edits, so untouched fields carry over.
     */
    private void swap(Func1<State, State> map) {
        
        stateObservable.onNext(
                map.call(
                        currentState()));
    }

}
