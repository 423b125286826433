/*
 * Holds the app stage's attendee list, its paging cursor, sorting, the filters on offer and which
 * list (people or leaderboard) is shown, changed only by AttendeesReducer. A reload or a load-more
 * raises its own flag; an update or either error lowers both. An update replaces the whole list.
 * Changing the sort empties the list and cursor, so loading starts over in the new order. Cache
 * carries the list, cursor, sorting and filters between runs in java.util types, and the restore
 * action puts them back.
 */
package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.attendee.AttendeeAvailableFilters;
import com.github.andrewoma.dexx.collection.IndexedLists;
import com.github.andrewoma.dexx.collection.List;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Actions;
import com.yheriatovych.reductor.Reducer;
import com.yheriatovych.reductor.annotations.ActionCreator;

/**
 * The app stage's attendee list: the loaded pages, their sorting, the filters on offer and which
 * list (people or leaderboard) is shown.
 */
public final class Attendees {

    public static final AttendeesActions actions = Actions.from(AttendeesActions.class);

    private Attendees() {
    }

    /**
     * Which list the attendee screen shows; it survives reloads, errors and sort changes, and only
     * a clear resets it to people.
     */
    public enum Selection {
        people,
        leaderboard
    }

    @ActionCreator
    public interface AttendeesActions {
        @ActionCreator.Action("ATTENDEES_RELOAD")
        Action reload();

        @ActionCreator.Action("ATTENDEES_LOAD_MORE")
        Action loadMore();

        /**
         * The whole list so far and the cursor of its next page.
         */
        @ActionCreator.Action("ATTENDEES_UPDATED")
        Action updated(List<Attendee> attendees, String cursor);

        @ActionCreator.Action("ATTENDEES_RELOAD_ERROR")
        Action reloadError(Throwable error);

        @ActionCreator.Action("ATTENDEES_LOAD_MORE_ERROR")
        Action loadMoreError(Throwable error);

        @ActionCreator.Action("ATTENDEES_RESTORE")
        Action restore(List<Attendee> attendees, String cursor, String sorting, AttendeeAvailableFilters filters);

        @ActionCreator.Action("ATTENDEES_SET_SORTING")
        Action setSorting(String sorting);

        @ActionCreator.Action("ATTENDEES_SET_SELECTION")
        Action setSelection(Selection selection);

        @ActionCreator.Action("ATTENDEES_FILTERS_LOADED")
        Action filtersLoaded(AttendeeAvailableFilters filters);
    }

    public static final class ViewState {
        private final boolean loading;
        private final boolean loadingMore;
        private final boolean hasData;
        /**
         * The failure of the last reload or load-more; cleared by the next request, an update or a
         * sort change.
         */
        private final Throwable error;
        /**
         * Epoch milliseconds of the last failure; 0 initially and after an update or a sort
         * change, and carried over by new requests.
         */
        private final long lastFailedRequest;
        private final Selection selection;

        ViewState(boolean loading, boolean loadingMore, boolean hasData, Throwable error, long lastFailedRequest,
                  Selection selection) {
            this.loading = loading;
            this.loadingMore = loadingMore;
            this.hasData = hasData;
            this.error = error;
            this.lastFailedRequest = lastFailedRequest;
            this.selection = selection;
        }

        public boolean loading() {
            return loading;
        }

        public boolean loadingMore() {
            return loadingMore;
        }

        public boolean hasData() {
            return hasData;
        }

        public Throwable error() {
            return error;
        }

        public long lastFailedRequest() {
            return lastFailedRequest;
        }

        public Selection selection() {
            return selection;
        }
    }

    public static final class State {
        private final List<Attendee> attendees;
        /**
         * Cursor of the next page; null initially and after a sort change.
         */
        private final String cursor;
        /**
         * Sort key: "firstName" initially and after a clear, and kept by updates.
         */
        private final String sorting;
        /**
         * Null until filtersLoaded or a restore supplies them; a sort change keeps them.
         */
        private final AttendeeAvailableFilters attendeeAvailableFilters;
        private final ViewState viewState;

        State(List<Attendee> attendees, String cursor, String sorting, AttendeeAvailableFilters filters,
              ViewState viewState) {
            this.attendees = attendees;
            this.cursor = cursor;
            this.sorting = sorting;
            this.attendeeAvailableFilters = filters;
            this.viewState = viewState;
        }

        public List<Attendee> attendees() {
            return attendees;
        }

        public String cursor() {
            return cursor;
        }

        public String sorting() {
            return sorting;
        }

        public AttendeeAvailableFilters attendeeAvailableFilters() {
            return attendeeAvailableFilters;
        }

        public ViewState viewState() {
            return viewState;
        }
    }

    /**
     * What is kept of the list between runs.
     */
    public static final class Cache {
        /**
         * Uses java.util.List, unlike the dexx List in State, so a Cache does not plug into State
         * as it is.
         */
        public java.util.List<Attendee> attendees;
        public String cursor;
        public String sorting;
        public AttendeeAvailableFilters filters;

        public static Cache create(java.util.List<Attendee> attendees, String cursor, String sorting,
                                   AttendeeAvailableFilters filters) {
            Cache cache = new Cache();
            cache.attendees = attendees;
            cache.cursor = cursor;
            cache.sorting = sorting;
            cache.filters = filters;
            return cache;
        }

        public java.util.List<Attendee> attendees() {
            return attendees;
        }

        public String cursor() {
            return cursor;
        }

        public String sorting() {
            return sorting;
        }

        public AttendeeAvailableFilters filters() {
            return filters;
        }
    }

    public static final class AttendeesReducer implements Reducer<State> {
        private static final String DEFAULT_SORTING = "firstName";

        /**
         * Empty list, no cursor, the default sorting, no filters, nothing loading and the people
         * list selected.
         */
        private static State initial() {
            return new State(IndexedLists.<Attendee>of(), null, DEFAULT_SORTING, null,
                    new ViewState(false, false, false, null, 0, Selection.people));
        }

        /**
         * Copies the data fields unchanged and swaps in a new ViewState, for the actions that
         * touch only the view.
         */
        private static State withView(State s, ViewState view) {
            return new State(s.attendees, s.cursor, s.sorting, s.attendeeAvailableFilters, view);
        }

        @Override
        public State reduce(State state, Action action) {
            if (state == null) {
                // A null state, as on the first action, starts from initial().
                state = initial();
            }
            ViewState v = state.viewState;
            switch (action.type) {
                case "META_ACTION_CLEAR":
                    return initial();
                case "ATTENDEES_RELOAD":
                    // Clears the last error and lowers loadingMore, while hasData, the last
                    // failure time and the selection carry over.
                    return withView(state, new ViewState(true, false, v.hasData, null, v.lastFailedRequest, v.selection));
                case "ATTENDEES_LOAD_MORE":
                    // Keeps the loading flag as it was and clears the last error.
                    return withView(state, new ViewState(v.loading, true, v.hasData, null, v.lastFailedRequest, v.selection));
                case "ATTENDEES_UPDATED":
                    // values[0] is the whole list and values[1] the next cursor; sorting and
                    // filters carry over. Example: after an error stamped 1500, an update sets
                    // lastFailedRequest back to 0, clears the error and both loading flags, and
                    // sets hasData.
                    return new State(action.<List<Attendee>>getValue(0), (String) action.values[1], state.sorting,
                            state.attendeeAvailableFilters, new ViewState(false, false, true, null, 0, v.selection));
                case "ATTENDEES_RELOAD_ERROR":
                case "ATTENDEES_LOAD_MORE_ERROR":
                    // Both failures share one case: each lowers both loading flags, keeps hasData,
                    // stores the error and stamps the current time.
                    return withView(state, new ViewState(false, false, v.hasData, (Throwable) action.values[0],
                            System.currentTimeMillis(), v.selection));
                case "ATTENDEES_RESTORE":
                    // a restored list shows at once, and the next look reloads it
                    return new State(action.<List<Attendee>>getValue(0), (String) action.values[1],
                            (String) action.values[2], (AttendeeAvailableFilters) action.values[3], v);
                case "ATTENDEES_SET_SORTING":
                    // A new sort drops the list, cursor, error and hasData, so the next load
                    // starts over in that order; the selection and filters stay.
                    return new State(IndexedLists.<Attendee>of(), null, (String) action.values[0],
                            state.attendeeAvailableFilters, new ViewState(false, false, false, null, 0, v.selection));
                case "ATTENDEES_SET_SELECTION":
                    // Only the selection changes; a pending load keeps its flags and error.
                    return withView(state, new ViewState(v.loading, v.loadingMore, v.hasData, v.error,
                            v.lastFailedRequest, (Selection) action.values[0]));
                case "ATTENDEES_FILTERS_LOADED":
                    // Filters arrive apart from the list and replace only that field.
                    return new State(state.attendees, state.cursor, state.sorting,
                            (AttendeeAvailableFilters) action.values[0], v);
                default:
                    return state;
            }
        }
    }
}
