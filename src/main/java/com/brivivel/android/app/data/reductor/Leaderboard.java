/*
 * Holds the leaderboard as its items plus a ViewState of loading, initialized and error.
 * LeaderboardReducer handles the three LeaderboardActions types. A reload raises loading and
 * clears the old error while keeping the shown items. A result replaces the items, and a failure
 * keeps the items and stores the error.
 */
package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.model.attendee.LeaderboardAttendee;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Actions;
import com.yheriatovych.reductor.Reducer;

import java.util.Collections;
import java.util.List;

/**
 * The app stage's leaderboard.
 */
public final class Leaderboard {

    private Leaderboard() {
    }

    /**
     * What the leaderboard epics dispatch.
     */
    public static final class LeaderboardEpics {
        /**
         * Action creator proxy built from LeaderboardActions; each call yields an action whose
         * type string the reducer below matches.
         */
        public final LeaderboardActions actionsCreator = Actions.from(LeaderboardActions.class);
    }

    public static final class ViewState {
        private final boolean loading;
        private final boolean initialized;
        private final Throwable error;

        ViewState(boolean loading, boolean initialized, Throwable error) {
            this.loading = loading;
            this.initialized = initialized;
            this.error = error;
        }

        public boolean isLoading() {
            return loading;
        }

        /**
         * False until the first load was asked for.
         */
        public boolean isInitialized() {
            return initialized;
        }

        public Throwable error() {
            return error;
        }
    }

    public static final class State {
        private final List<LeaderboardAttendee> items;
        private final ViewState viewState;

        State(List<LeaderboardAttendee> items, ViewState viewState) {
            this.items = items;
            this.viewState = viewState;
        }

        public List<LeaderboardAttendee> items() {
            return items;
        }

        public ViewState viewState() {
            return viewState;
        }
    }

    public static final class LeaderboardReducer implements Reducer<State> {
        @Override
        public State reduce(State state, Action action) {
            if (state == null) {
                // First call: no items, not loading, not yet initialized and no error.
                state = new State(Collections.<LeaderboardAttendee>emptyList(), new ViewState(false, false, null));
            }
            switch (action.type) {
                case "LEADERBOARD_RELOAD":
                    // Initialized turns true here, and no case turns it back.
                    return new State(state.items, new ViewState(true, true, null));
                case "LEADERBOARD_LOADED":
                    // The list from loaded is kept as passed, not copied.
                    return new State(action.<List<LeaderboardAttendee>>getValue(0), new ViewState(false, true, null));
                case "LEADERBOARD_LOADING_FAILED":
                    // Value 0 is the Throwable passed to loadingFailed.
                    return new State(state.items, new ViewState(false, true, (Throwable) action.values[0]));
                default:
                    return state;
            }
        }
    }
}
