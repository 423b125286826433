/*
 * Holds the app stage's hub settings and the flags of their loading, changed only by
 * SettingsReducer. A reload raises loading, and an update or a reload error lowers it; only an
 * update sets hasData. The persister can supply settings on rehydrate without them counting as
 * data.
 */
package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Actions;
import com.yheriatovych.reductor.Reducer;
import com.yheriatovych.reductor.annotations.ActionCreator;

/**
 * The hub settings of the app stage (login policy, access code, chat switches) and how their
 * loading goes.
 */
public final class AppSettings {

    public static final SettingsActions actions = Actions.from(SettingsActions.class);

    private AppSettings() {
    }

    @ActionCreator
    public interface SettingsActions {
        @ActionCreator.Action("APP_SETTINGS_RELOAD")
        Action reload();

        @ActionCreator.Action("APP_SETTINGS_UPDATED")
        Action updated(HubSettings settings);

        @ActionCreator.Action("APP_SETTINGS_RELOAD_ERROR")
        Action reloadError(Throwable error);
    }

    public static final class ViewState {
        private final boolean loading;
        /**
         * True only after an update since the last clear; rehydrated settings leave it as it was.
         */
        private final boolean hasData;

        ViewState(boolean loading, boolean hasData) {
            this.loading = loading;
            this.hasData = hasData;
        }

        public boolean loading() {
            return loading;
        }

        public boolean hasData() {
            return hasData;
        }
    }

    public static final class State {
        private final HubSettings settings;
        private final ViewState viewState;

        State(HubSettings settings, ViewState viewState) {
            this.settings = settings;
            this.viewState = viewState;
        }

        /**
         * Null until the settings are loaded or read back from the persister.
         */
        public HubSettings settings() {
            return settings;
        }

        public ViewState viewState() {
            return viewState;
        }
    }

    public static final class SettingsReducer implements Reducer<State> {
        @Override
        public State reduce(State state, Action action) {
            // A null state, as on the first action, becomes no settings with both flags false.
            if (state == null) {
                state = new State(null, new ViewState(false, false));
            }
            switch (action.type) {
                case "META_ACTION_REHYDRATE": {
                    // cached settings count as no data, so that the first look reloads them
                    HubSettings cached = ((Persister) action.values[0]).load(StorageKeys.HUB_SETTINGS);
                    // values[0] is the Persister; with nothing stored the same state object is
                    // returned, so StageReducer sees no change.
                    return cached == null ? state : new State(cached, state.viewState);
                }
                case "META_ACTION_CLEAR":
                    return new State(null, new ViewState(false, false));
                case "APP_SETTINGS_RELOAD":
                    // The old settings stay readable during the reload.
                    return new State(state.settings, new ViewState(true, state.viewState.hasData));
                case "APP_SETTINGS_UPDATED":
                    return new State((HubSettings) action.values[0], new ViewState(false, true));
                case "APP_SETTINGS_RELOAD_ERROR":
                    // A failure keeps the previous settings and hasData and lowers loading; the
                    // error itself is not kept.
                    return new State(state.settings, new ViewState(false, state.viewState.hasData));
                default:
                    // Returning the same object for unknown actions tells StageReducer that this
                    // part did not change.
                    return state;
            }
        }
    }
}
