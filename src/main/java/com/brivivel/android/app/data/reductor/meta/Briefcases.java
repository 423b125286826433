/*
 * Keeps the user's briefcases in one list, along with a flag for a running server sync, and builds
 * the actions that change them. An add replaces any briefcase with the same id through put. A sync
 * sets the flag, and SYNCED replaces the whole list. A revision update sets the rev of matching
 * entries in a copied list. Each change makes a new State, so the reducer leaves the lists held by
 * earlier states unmodified.
 */
package com.brivivel.android.app.data.reductor.meta;

import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Actions;
import com.yheriatovych.reductor.Reducer;
import com.yheriatovych.reductor.annotations.ActionCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the user keeps about events (bookmarks, notes, reminders, ratings, hidden items), shared by
 * all app stages, kept between runs and synced with the server in social apps.
 */
public final class Briefcases {

    public static final BriefcasesActions actionCreator = Actions.from(BriefcasesActions.class);

    private Briefcases() {
    }

    @ActionCreator
    public interface BriefcasesActions {
        /**
         * Keeps the briefcase and saves it on the server (BriefcasesAddEpic).
         */
        @ActionCreator.Action("BRIEFCASES_ADD")
        Action add(Briefcase briefcase);

        /**
         * Keeps the briefcase on this device only.
         */
        @ActionCreator.Action("BRIEFCASES_ADD_LOCAL")
        Action addLocal(Briefcase briefcase);

        @ActionCreator.Action("BRIEFCASES_SYNC")
        Action sync();

        @ActionCreator.Action("BRIEFCASES_SYNCED")
        Action synced(List<Briefcase> briefcases);

        @ActionCreator.Action("BRIEFCASES_SYNC_FAIL")
        Action syncFail();

        @ActionCreator.Action("BRIEFCASES_UPDATE_REVISION")
        Action updateBriefcaseRevision(String id, String rev);
    }

    public static final class ViewState {
        private final boolean sync;

        ViewState(boolean sync) {
            this.sync = sync;
        }

        /**
         * True while a sync with the server runs.
         */
        public boolean sync() {
            return sync;
        }
    }

    public static final class State {
        private final List<Briefcase> briefcases;
        private final ViewState viewState;

        State(List<Briefcase> briefcases, ViewState viewState) {
            this.briefcases = briefcases;
            this.viewState = viewState;
        }

        public List<Briefcase> briefcases() {
            return briefcases;
        }

        public ViewState viewState() {
            return viewState;
        }
    }

    /**
     * A briefcase replaces the one with its id (the same kind of entry about the same target).
     */
    private static List<Briefcase> put(List<Briefcase> briefcases, Briefcase briefcase) {
        // Drops every entry with the new briefcase's id and appends the new one at the end, so a
        // replaced briefcase moves to the last place. For example, [a, b, c] put with a new b
        // gives [a, c, b].
        List<Briefcase> result = new ArrayList<>(briefcases.size() + 1);
        for (Briefcase b : briefcases) {
            if (!b.id().equals(briefcase.id())) {
                result.add(b);
            }
        }
        result.add(briefcase);
        return result;
    }

    public static final class BriefcasesReducer implements Reducer<State> {
        @SuppressWarnings("unchecked")
        @Override
        public State reduce(State state, Action action) {
            if (state == null) {
                // The first state is an empty list with no sync running.
                state = new State(Collections.emptyList(), new ViewState(false));
            }
            switch (action.type) {
                case "META_ACTION_REHYDRATE": {
                    List<Briefcase> saved = ((Persister) action.values[0]).load(StorageKeys.BRIEFCASES);
                    // The saved list is copied into a new ArrayList, and the sync flag is kept.
                    return saved == null ? state : new State(new ArrayList<>(saved), state.viewState);
                }
                case "META_ACTION_CLEAR":
                    return new State(Collections.emptyList(), new ViewState(false));
                case "BRIEFCASES_ADD":
                case "BRIEFCASES_ADD_LOCAL":
                    // A synced add and a local-only add change the list the same way. Only the
                    // epics tell them apart.
                    return new State(put(state.briefcases, (Briefcase) action.values[0]), state.viewState);
                case "BRIEFCASES_SYNC":
                    return new State(state.briefcases, new ViewState(true));
                case "BRIEFCASES_SYNCED":
                    // The server's list replaces the local one with no merge, so any local entry
                    // missing from it is gone.
                    return new State((List<Briefcase>) action.values[0], new ViewState(false));
                case "BRIEFCASES_SYNC_FAIL":
                    // A failed sync only clears the flag and leaves the local list as it was.
                    return new State(state.briefcases, new ViewState(false));
                case "BRIEFCASES_UPDATE_REVISION": {
                    List<Briefcase> result = new ArrayList<>(state.briefcases);
                    for (int i = 0; i < result.size(); i++) {
                        // Every entry with the id gets the new rev, not just the first, and the
                        // list order is kept.
                        if (result.get(i).id().equals(action.values[0])) {
                            result.set(i, result.get(i).withRev((String) action.values[1]));
                        }
                    }
                    return new State(result, state.viewState);
                }
                default:
                    return state;
            }
        }
    }
}
