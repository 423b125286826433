/*
 * Exposes the hub settings held in a store cursor and dispatches reloads through the dispatcher.
 * Reading the stream reloads only when there is no data and no load running. Setting an access
 * code stores its hash and also reloads the app config.
 */
package com.brivivel.android.app.providers.datasets;

import com.brivivel.android.app.data.reductor.AppSettings;
import com.brivivel.android.app.data.reductor.meta.AccessSettings;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.utils.CoroutineUtilsKt;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.reductor.Cursor;
import com.yheriatovych.reductor.Dispatcher;

import kotlinx.coroutines.flow.Flow;

import rx.Observable;

public class AppSettingsProvider {
    private final Dispatcher dispatcher;
    private final Cursor<AppSettings.State> appSettingsCursor;
    private final AppConfigsProvider appConfigsProvider;

    public AppSettingsProvider(Dispatcher dispatcher,
                               Cursor<AppSettings.State> appSettingsCursor,
                               AppConfigsProvider appConfigsProvider) {
        this.dispatcher = dispatcher;
        this.appSettingsCursor = appSettingsCursor;
        this.appConfigsProvider = appConfigsProvider;
    }

    /**
     * @return last {@link HubSettings} from the app settings state.
     */
    public HubSettings getHubSettings() {
        // Snapshot of the current state; may be null before loading.
        return appSettingsCursor.getState().settings();
    }

    public Observable<HubSettings> hubSettingsUpdates() {
        return settingsUpdates()
                .map(AppSettings.State::settings)
                .filter(RxUtils.notNull);
    }

    public void reload() {
        dispatcher.dispatch(AppSettings.actions.reload());
    }

    public void setAccessCode(String code) {
        // Only the hashed code is dispatched; a null code dispatches null.
        dispatcher.dispatch(AccessSettings.actions.setAccessHash(code != null ? Utils.hashAccessCode(code) : null));

        // perform an App Config check as well
        appConfigsProvider.reload();
    }

    public Observable<AppSettings.State> settingsUpdates() {
        AppSettings.ViewState viewState = appSettingsCursor.getState().viewState();

        // Reloads only when there is neither data nor a load running. Once loaded, there is no
        // staleness check.
        if (!(viewState.hasData() || viewState.loading())) {
            reload();
        }

        return RxUtils.asObservable(appSettingsCursor);
    }

    public Flow<AppSettings.State> settingsUpdatesFlow() {
        return CoroutineUtilsKt.asFlow(appSettingsCursor);
    }
}
