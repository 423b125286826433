/*
 * Holds the app stage's configuration snapshot and the flags of its reload, changed only by
 * ConfigsReducer. A reload raises loading, and updated, configNotModified or reloadError lowers
 * it. restoreConfig and the persister's rehydrate put a snapshot in place without any server
 * answer. lastNotModifiedCheck records, in milliseconds, when the last updated or not-modified
 * answer was reduced, and is 0 when none is known.
 */
package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Actions;
import com.yheriatovych.reductor.Reducer;
import com.yheriatovych.reductor.annotations.ActionCreator;

/**
 * The app stage's configuration snapshot (features, appearance) and how its loading goes.
 */
public final class AppConfigs {

    /**
     * Action factory that Reductor's Actions.from builds from the annotated ConfigActions
     * interface.
     */
    public static final ConfigActions actions = Actions.from(ConfigActions.class);

    private AppConfigs() {
    }

    @ActionCreator
    public interface ConfigActions {
        /**
         * The reason is the held snapshot's hash ("0" without one); the server answers
         * not-modified when it still matches.
         */
        @ActionCreator.Action("APP_CONFIG_RELOAD")
        Action reload(String reason);

        @ActionCreator.Action("APP_CONFIG_UPDATED")
        Action updated(AppStageConfig config);

        @ActionCreator.Action("APP_CONFIG_NOT_MODIFIED")
        Action configNotModified();

        @ActionCreator.Action("APP_CONFIG_RELOAD_ERROR")
        Action reloadError(Throwable error);

        @ActionCreator.Action("APP_CONFIG_RESTORE")
        Action restoreConfig(AppStageConfig config);
    }

    public static final class ViewState {
        private final boolean loading;
        private final boolean hasData;
        /**
         * Epoch milliseconds of the last updated or not-modified result; 0 initially and after a
         * clear, a restore or a rehydrate.
         */
        private final long lastNotModifiedCheck;

        ViewState(boolean loading, boolean hasData, long lastNotModifiedCheck) {
            this.loading = loading;
            this.hasData = hasData;
            this.lastNotModifiedCheck = lastNotModifiedCheck;
        }

        public boolean loading() {
            return loading;
        }

        /**
         * The same as loading(), under the name the schedule's presenter reads.
         */
        public boolean isLoading() {
            return loading;
        }

        public boolean hasData() {
            return hasData;
        }

        public long lastNotModifiedCheck() {
            return lastNotModifiedCheck;
        }
    }

    public static final class State {
        private final AppStageConfig appConfig;
        private final ViewState viewState;

        State(AppStageConfig appConfig, ViewState viewState) {
            this.appConfig = appConfig;
            this.viewState = viewState;
        }

        /**
         * Null until a snapshot is loaded, restored or read back from the persister.
         */
        public AppStageConfig appConfig() {
            return appConfig;
        }

        public ViewState viewState() {
            return viewState;
        }
    }

    public static final class ConfigsReducer implements Reducer<State> {
        @Override
        public State reduce(State state, Action action) {
            // A null state, as on the first action, becomes the empty initial state, so the cases
            // below never see null.
            if (state == null) {
                state = new State(null, new ViewState(false, false, 0));
            }
            ViewState view = state.viewState;
            switch (action.type) {
                case "META_ACTION_REHYDRATE": {
                    // values[0] of the rehydrate action is the Persister; with nothing stored the
                    // same state object is returned, so StageReducer sees no change.
                    AppStageConfig cached = ((Persister) action.values[0]).load(StorageKeys.APP_STAGE_CONFIG);
                    return cached == null ? state : new State(cached, new ViewState(view.loading, true, 0));
                }
                case "META_ACTION_CLEAR":
                    return new State(null, new ViewState(false, false, 0));
                case "APP_CONFIG_RELOAD":
                    // Keeps the old snapshot readable while loading; hasData and the check time
                    // carry over.
                    return new State(state.appConfig, new ViewState(true, view.hasData, view.lastNotModifiedCheck));
                case "APP_CONFIG_UPDATED":
                    // Example: an answer reduced at time T stores the new snapshot with loading
                    // false, hasData true and lastNotModifiedCheck T.
                    return new State((AppStageConfig) action.values[0], new ViewState(false, true, System.currentTimeMillis()));
                case "APP_CONFIG_NOT_MODIFIED":
                    return new State(state.appConfig, new ViewState(false, view.hasData, System.currentTimeMillis()));
                case "APP_CONFIG_RELOAD_ERROR":
                    // A failure keeps the old snapshot and the old check time and only lowers
                    // loading; the error itself is not stored.
                    return new State(state.appConfig, new ViewState(false, view.hasData, view.lastNotModifiedCheck));
                // Like a rehydrate, a restore sets hasData and zeroes the check time while keeping
                // loading, so a reload in flight still shows.
                case "APP_CONFIG_RESTORE":
                    // the bundled snapshot stands in until the server's arrives
                    return new State((AppStageConfig) action.values[0], new ViewState(view.loading, true, 0));
                default:
                    // Returning the same object for unknown actions lets StageReducer tell that
                    // this part did not change.
                    return state;
            }
        }
    }
}
