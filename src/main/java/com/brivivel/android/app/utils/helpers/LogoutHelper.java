/*
 * Wipes a user's stored state on logout. clearAppState walks each event the user belongs to and
 * dispatches a clear action into that event's app stage, using that stage's persister. It then
 * wipes the older per-event and app preference files, keeping the device id and appearance
 * settings. Finally it dispatches a clear of the global persister and resets the application
 * graphs. The private constructor injects all public fields from the given component, so instances
 * come only from the create methods.
 */
package com.brivivel.android.app.utils.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.data.reductor.meta.GlobalAppActions;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;
import com.brivivel.android.app.providers.datasets.EventsProvider;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Dispatcher;

import javax.inject.Inject;

import com.yheriatovych.reductor.Actions;

public class LogoutHelper {

    public static LogoutHelper create(BaseAppActivity activity) {
        return create(BaseBrivivelApplication.getApp(activity), activity.getAppStageComponent());
    }

    public static LogoutHelper create(BaseBrivivelApplication application, AppStageComponent appStageComponent) {
        return new LogoutHelper(application, appStageComponent);
    }

    private final BaseBrivivelApplication application;
    private final GlobalAppActions appActions;

    @Deprecated
    private void clearEventData(String eventId) {
        // A null eventId formats as "null", so appId "a" gives the file name "storate_a_null".
        String id = String.format("storate_%s_%s", appId, eventId);
        application.getSharedPreferences(id, Context.MODE_PRIVATE).edit().clear().apply();
    }

    @Deprecated
    private void clearPrefsData() {
        for (String eventId : eventsProvider.getUserEvents()) {
            clearEventData(eventId);
        }
        // The null call clears the app-level file that is not tied to any event.
        clearEventData(null);

        // Both values are read before the wipe and written back after it, so they survive logout.
        String deviceId = persister.load(StorageKeys.DEVICE_ID);
        AppearanceSettings.Cache appSettings = persister.load(StorageKeys.APP_APPEARANCE);

        appPrefs.edit().clear().apply();

        persister.save(StorageKeys.DEVICE_ID, deviceId);
        persister.save(StorageKeys.APP_APPEARANCE, appSettings);
    }

    @AppId @Inject
    public String appId;

    @ForApplication @Inject public Persister persister;
    @ForApplication @Inject public SharedPreferences appPrefs;
    @ForApplication @Inject public Dispatcher dispatcher;

    @Inject public Context context;
    @Inject public EventsProvider eventsProvider;

    private LogoutHelper(BaseBrivivelApplication application, AppStageComponent appStageComponent) {
        this.application = application;
        this.appActions = Actions.from(GlobalAppActions.class);
        // Field injection happens here, before any method reads appId, persister, dispatcher or
        // eventsProvider.
        appStageComponent.inject(this);
    }

    public void clearAppState() {
        for (String eventId : eventsProvider.getUserEvents()) {
            // A stage component is fetched or built for each event so that its persister can be
            // cleared.
            Persister appPersister = application.getOrCreateAppStageComponent(appId, eventId).getPersister();
            Action clearAction = appActions.clear(appPersister);
            Action dispatchAction = appActions.dispatchToAppStage(appId, eventId, clearAction);
            dispatcher.dispatch(dispatchAction);
        }

        clearPrefsData();
        Action clearGlobalData = appActions.clear(persister);
        dispatcher.dispatch(clearGlobalData);

        // Graphs are reset only after every clear action has been dispatched.
        application.resetGraphs();
    }
}
