/*
 * Exposes the app stage config held in a store cursor. Single reads return the current state, and
 * the streams come from the cursor. Reloads are dispatched as store actions that carry a handle
 * taken from the current config's hash. configsUpdates starts a reload when data is missing or the
 * last not-modified check is older than the delay, unless a load is running.
 */
package com.brivivel.android.app.providers.datasets;

import com.brivivel.android.app.data.reductor.AppConfigs;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.utils.CoroutineUtilsKt;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.reductor.Cursor;
import com.yheriatovych.reductor.Dispatcher;

import kotlinx.coroutines.flow.Flow;

import rx.Observable;

/**
 * Provides the actual {@link AppStageConfig} and reloads it when needed.
 */
public class AppConfigsProvider {

    // Delay between checks whether the config was modified.
    private static final long DELAY_BETWEEN_MODIFICATION_CHECK = 30000L;

    /**
     * The dispatcher sends reload actions; the cursor holds the configs state.
     */
    private final Dispatcher dispatcher;
    private final Cursor<AppConfigs.State> appConfigsCursor;

    public AppConfigsProvider(Dispatcher dispatcher,
                              Cursor<AppConfigs.State> appConfigsCursor) {
        this.dispatcher = dispatcher;
        this.appConfigsCursor = appConfigsCursor;
    }

    public Flow<AppConfigs.State> appConfigUpdatesFlow() {
        return CoroutineUtilsKt.asFlow(appConfigsCursor);
    }

    /**
     * Updates of the actual config; null configs are skipped.
     *
     * @return updates of the actual stageConfig
     */
    public Observable<AppStageConfig> appStageConfigUpdates() {
        // Drops null configs, so subscribers see only loaded ones.
        return configsUpdates()
                .map(AppConfigs.State::appConfig)
                .filter(RxUtils.notNull);
    }

    /**
     * Example: with data and a check made 10000 ms ago, no reload; at 31000 ms a reload is
     * dispatched unless one is loading. The check runs when this method is called, not on
     * subscription.
     */
    public Observable<AppConfigs.State> configsUpdates() {

        AppConfigs.ViewState viewState = appConfigsCursor.getState().viewState();

        if (!viewState.hasData() ||
                System.currentTimeMillis() - viewState.lastNotModifiedCheck() >
                        DELAY_BETWEEN_MODIFICATION_CHECK) {
            if (!viewState.loading()) {
                reload();
            }
        }

        return RxUtils.asObservable(appConfigsCursor);
    }

    public AppStageConfig getAppStageConfig() {
        return appConfigsCursor.getState().appConfig();
    }

    /**
     * Sends the current config's hash as a decimal string, or "0" when there is no config yet.
     */
    public void reload() {
        final String modHandle;
        AppStageConfig appConfig = appConfigsCursor.getState().appConfig();
        if (appConfig != null) {
            modHandle = Long.toString(appConfig.hash());
            dispatcher.dispatch(AppConfigs.actions.reload(modHandle));
        } else {
            modHandle = "0";
            dispatcher.dispatch(AppConfigs.actions.reload(modHandle));
        }
    }

    /**
     * distinctUntilChanged lets only view state changes through, not other state changes.
     */
    public Observable<AppConfigs.ViewState> viewState() {
        return RxUtils.asObservable(appConfigsCursor)
                .map(AppConfigs.State::viewState)
                .distinctUntilChanged();
    }
}
