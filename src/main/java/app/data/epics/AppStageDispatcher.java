/*
 * Wraps another dispatcher and forwards every action to it unchanged. It also looks for a dispatch
 * to an app stage that carries a rehydrate and has no variant id. If that stage exists in state
 * without an app config, it loads the stage config through the Persister inside the rehydrate and
 * dispatches a wrapped restore-config action for the same stage. That follow-up goes straight to
 * the wrapped dispatcher, so it is never inspected here.
 */
package app.data.epics;

import com.brivivel.android.app.data.reductor.AppConfigs;
import com.brivivel.android.app.data.reductor.AppStageState;
import com.brivivel.android.app.data.reductor.meta.GlobalAppActions;
import com.brivivel.android.app.data.reductor.meta.GlobalAppState;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Dispatcher;
import com.yheriatovych.reductor.Store;

import com.yheriatovych.reductor.Actions;
import timber.log.Timber;

public final class AppStageDispatcher implements Dispatcher {
    public final Dispatcher dispatcher;

    public final Store<GlobalAppState> store;

    public AppStageDispatcher(Dispatcher dispatcher, Store<GlobalAppState> store) {
        this.dispatcher = dispatcher;
        this.store = store;
    }

    @Override
    public void dispatch(Object action) {
        // Forwarding comes first, so the rehydrate reaches the wrapped dispatcher before any
        // restore action sent below.
        dispatcher.dispatch(action);
        if (action instanceof Action) {
            Action play = (Action) action;
            if ("META_ACTION_DISPATCH_TO_APPSTAGE".equals(play.type)) {
                // Values 0 to 2 must hold the stage id, the variant id as a String or null, and
                // the wrapped Action; other types throw ClassCastException.
                String appStageId = (String) play.values[0];
                String appStageVariantId = (String) play.values[1];

                Action value = (Action) play.values[2];
                if (appStageVariantId == null) {
                    if ("META_ACTION_REHYDRATE".equals(value.type)) {
                        AppStageState appStageState = store
                                .getState()
                                .getAppStageState(appStageId, appStageVariantId);
                        // A stage missing from state, or one whose configs already hold an app
                        // config, is left alone.
                        if (appStageState != null && appStageState.configs().appConfig() == null) {
                            // The rehydrate's first value must be the Persister; the load is timed
                            // only for the debug log.
                            Persister persister = (Persister) value.values[0];
                            long start = System.currentTimeMillis();
                            AppStageConfig appStageConfig = persister
                                    .load(StorageKeys.APP_STAGE_CONFIG_ORIGIN);
                            Timber.d("Hub snapshot restored from assets (time: %d ms)",
                                    System.currentTimeMillis() - start);
                            Action restoreConfig = Actions.from(AppConfigs.ConfigActions.class)
                                    .restoreConfig(appStageConfig);
                            // Re-wrapped with the same stage id and null variant so the restore
                            // applies to the stage that was rehydrated.
                            dispatcher.dispatch(Actions.from(GlobalAppActions.class)
                                    .dispatchToAppStage(appStageId, appStageVariantId,
                                            restoreConfig));
                        }
                    }
                }
            }
        }
    }
}
