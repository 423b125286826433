/*
 * Keeps the signed-in user's attendee record and whether a reload is running, and builds the
 * actions that drive it. A reload sets the flag and keeps the record, and an update stores the new
 * record. An error ends the reload and drops the record only when the error is a JsonRpcException.
 * The record is restored from the Persister on rehydrate, and EpicsModule writes the stored copy.
 */
package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;
import com.brivivel.android.app.rpc.JsonRpcException;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Actions;
import com.yheriatovych.reductor.Reducer;
import com.yheriatovych.reductor.annotations.ActionCreator;

/**
 * The signed-in user's own attendee record in the app stage.
 */
public final class UserAttendee {

    public static final UserAttendeeActions actionsCreator = Actions.from(UserAttendeeActions.class);

    private UserAttendee() {
    }

    @ActionCreator
    public interface UserAttendeeActions {
        @ActionCreator.Action("USER_ATTENDEE_RELOAD")
        Action reload();

        @ActionCreator.Action("USER_ATTENDEE_UPDATE")
        Action update(Attendee attendee);

        @ActionCreator.Action("USER_ATTENDEE_ERROR")
        Action error(Throwable error);
    }

    public static final class State {
        private final Attendee attendee;
        private final boolean reloading;

        State(Attendee attendee, boolean reloading) {
            this.attendee = attendee;
            this.reloading = reloading;
        }

        /**
         * Null until loaded, and again after a clear or a refused fetch.
         */
        public Attendee attendee() {
            return attendee;
        }

        public boolean reloading() {
            return reloading;
        }
    }

    /**
     * What the user-attendee epics do with what reaches them.
     */
    public static final class EpicsModule {
        /**
         * A clear, or a fetch the server refused, drops the saved record.
         */
        public void persistOnRefresh(Persister persister, Action action) {
            // Null is saved in place of the record, and the action itself is not read.
            persister.save(StorageKeys.USER_EVENT_ATTENDEE, null);
        }

        public void persistOnUpdate(Persister persister, Action action) {
            persister.save(StorageKeys.USER_EVENT_ATTENDEE, (Attendee) action.values[0]);
        }
    }

    public static final class UserAttendeeReducer implements Reducer<State> {
        @Override
        public State reduce(State state, Action action) {
            // The store's first call passes null, so the start is no record and no reload.
            if (state == null) {
                state = new State(null, false);
            }
            switch (action.type) {
                case "META_ACTION_REHYDRATE": {
                    Attendee saved = ((Persister) action.values[0]).load(StorageKeys.USER_EVENT_ATTENDEE);
                    // The reloading flag is kept, and when nothing was saved the state stays as it
                    // was.
                    return saved == null ? state : new State(saved, state.reloading);
                }
                case "META_ACTION_CLEAR":
                    return new State(null, false);
                // The record stays visible while the reload runs.
                case "USER_ATTENDEE_RELOAD":
                    return new State(state.attendee, true);
                case "USER_ATTENDEE_UPDATE":
                    return new State((Attendee) action.values[0], false);
                case "USER_ATTENDEE_ERROR":
                    // A JsonRpcException clears the record, while any other Throwable keeps the
                    // last one. Reloading ends either way.
                    return new State(action.values[0] instanceof JsonRpcException ? null : state.attendee, false);
                default:
                    return state;
            }
        }
    }
}
