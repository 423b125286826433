/*
 * Keeps the signed-in profile and whether a reload is running, and defines the actions that drive
 * it. The reducer sets reloading on USER_PROFILE_RELOAD and clears it on an update or an error,
 * keeping the old profile on error. Rehydrate reads the saved profile and clear drops it.
 * EpicsModule.sync writes the profile under the same storage key that rehydrate reads.
 */
package com.brivivel.android.app.data.reductor.meta;

import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Actions;
import com.yheriatovych.reductor.Reducer;
import com.yheriatovych.reductor.annotations.ActionCreator;

/**
 * The signed-in user's profile, shared by all app stages.
 */
public final class UserProfile {

    /**
     * Builds ActionsCreator's actions, each typed by its annotation and carrying the call's
     * arguments as values.
     */
    public static final ActionsCreator actionsCreator = Actions.from(ActionsCreator.class);

    private UserProfile() {
    }

    @ActionCreator
    public interface ActionsCreator {
        @ActionCreator.Action("USER_PROFILE_RELOAD")
        Action reload();

        @ActionCreator.Action("USER_PROFILE_UPDATE")
        Action update(Profile profile);

        @ActionCreator.Action("USER_PROFILE_ERROR")
        Action error(Throwable error);

        @ActionCreator.Action("USER_PROFILE_ENABLE_SETTING")
        Action enableSetting(String settingName, boolean enable);
    }

    public static final class State {
        private final Profile profile;
        private final boolean reloading;

        State(Profile profile, boolean reloading) {
            this.profile = profile;
            this.reloading = reloading;
        }

        /**
         * Null until loaded or read back, and after a clear.
         */
        public Profile profile() {
            return profile;
        }

        public boolean reloading() {
            return reloading;
        }
    }

    /**
     * What the profile epics do with the state.
     */
    public static final class EpicsModule {
        /**
         * Keeps the profile for the next run.
         */
        public void sync(Persister persister, State state) {
            // Saves whatever profile the state holds, so the next rehydrate reads back the last
            // one synced.
            persister.save(StorageKeys.USER_PROFILE, state.profile());
        }
    }

    public static final class UserProfileReducer implements Reducer<State> {
        @Override
        public State reduce(State state, Action action) {
            if (state == null) {
                // A first action starts from no profile and no reload running.
                state = new State(null, false);
            }
            switch (action.type) {
                case "META_ACTION_REHYDRATE": {
                    Profile saved = ((Persister) action.values[0]).load(StorageKeys.USER_PROFILE);
                    // With nothing saved the state stays as it is; a saved profile keeps the
                    // current reloading flag.
                    return saved == null ? state : new State(saved, state.reloading);
                }
                case "META_ACTION_CLEAR":
                    return new State(null, false);
                case "USER_PROFILE_RELOAD":
                    return new State(state.profile, true);
                case "USER_PROFILE_UPDATE":
                    return new State((Profile) action.values[0], false);
                case "USER_PROFILE_ERROR":
                    // An error only ends the reload, so the last loaded profile is still shown.
                    return new State(state.profile, false);
                default:
                    return state;
            }
        }
    }
}
