/*
 * Builds the persister for one app and event pair by binding each stage key to a storage delegate.
 * The delegates are plain preference strings and booleans, JSON blobs kept in preferences, a JSON
 * file on disk, and a config read through an asset delegate. Five keys are not stored here; each
 * is handed to a wrapper delegate built around the application-level persister, which registers
 * its own storage for those same keys. Keys registered only by BaseAppPersisterImpl, such as
 * BRIEFCASES or MESSAGES, are absent here, so loading them through this persister throws
 * IllegalStateException.
 */
package com.brivivel.android.app.persistance;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.dagger.annotations.EventId;
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.data.reductor.Attendees;
import com.brivivel.android.app.data.reductor.Notifications;
import com.brivivel.android.app.data.reductor.ScheduleConfig;
import com.brivivel.android.app.data.reductor.SchedulesState;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.settings.HubSettings;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.persistance.delegates.BooleanPersisterDelegate;
import app.persistance.delegates.FilePersisterDelegate;
import app.persistance.delegates.AssetPersisterDelegate;
import app.persistance.delegates.JsonPersisterDelegate;
import app.persistance.delegates.PersisterWrapperDelegate;
import app.persistance.delegates.PreferencesPersisterDelegate;

import java.io.File;
import java.util.Map;
import java.util.Set;

public class AppStagePersisterImpl extends BasePersisterImpl {

    public AppStagePersisterImpl(@ForApplication Persister appPersister,
                                 SharedPreferences preferences,
                                 ObjectMapper mapper,
                                 Context context,
                                 @AppId String appId,
                                 @EventId String eventId) {
        register(StorageKeys.ATTENDEE_ID, new PreferencesPersisterDelegate<String>(this, preferences));

        JavaType attendeesType = mapper.constructType(Attendees.Cache.class);
        register(StorageKeys.ATTENDEES, new JsonPersisterDelegate<Attendees.Cache>(this, mapper, preferences, attendeesType));

        register(StorageKeys.ATTENDEE_TITLE, new PreferencesPersisterDelegate<String>(this, preferences));

        JavaType hubSettingsType = mapper.constructType(HubSettings.class);
        // Wrapped in cached, so the JSON is parsed at most once while a non-null value is held,
        // and a save of an equal HubSettings skips the write.
        register(StorageKeys.HUB_SETTINGS, cached(new JsonPersisterDelegate<HubSettings>(this, mapper, preferences, hubSettingsType)));

        // The file name embeds both ids: app A and event E give app_config_A_E.json under the
        // app's files directory, so each app and event pair keeps its own config file.
        File configPath = new File(context.getFilesDir(), "app_config_" + appId + "_" + eventId + ".json");
        JavaType hubSnapshotType = mapper.constructType(AppStageConfig.class);
        register(StorageKeys.APP_STAGE_CONFIG, new FilePersisterDelegate<AppStageConfig>(this, configPath, mapper, hubSnapshotType));

        // A separate JavaType for the same AppStageConfig class; the origin config and the current
        // config use different delegates under different keys.
        JavaType originHubSnapshotType = mapper.constructType(AppStageConfig.class);
        register(StorageKeys.APP_STAGE_CONFIG_ORIGIN, new AssetPersisterDelegate<AppStageConfig>(this, context, mapper, originHubSnapshotType));

        register(StorageKeys.SELECTED_NAVIGATION_ITEM, new PreferencesPersisterDelegate<String>(this, preferences));

        JavaType userEventAttendeeType = mapper.constructType(Attendee.class);
        register(StorageKeys.USER_EVENT_ATTENDEE, new JsonPersisterDelegate<Attendee>(this, mapper, preferences, userEventAttendeeType));

        // createMapType yields Map<String, ScheduleConfig>, so Jackson reads the JSON back as
        // typed ScheduleConfig values instead of nested generic maps.
        JavaType scheduleConfigType = createMapType(mapper, String.class, ScheduleConfig.class);
        JsonPersisterDelegate<Map<String, ScheduleConfig>> scheduleConfigPersisterDelegate = new JsonPersisterDelegate<>(this, mapper, preferences, scheduleConfigType);
        register(StorageKeys.SCHEDULE_CONFIGS, scheduleConfigPersisterDelegate);

        JavaType schedulePositionsType = createMapType(mapper, String.class, SchedulesState.ViewPosition.class);
        JsonPersisterDelegate<Map<String, SchedulesState.ViewPosition>> schedulePositionsPersisterDelegate = new JsonPersisterDelegate<>(this, mapper, preferences, schedulePositionsType);
        register(StorageKeys.SCHEDULE_VIEW_POSITIONS, schedulePositionsPersisterDelegate);

        register(StorageKeys.NEED_CONFIRM_OVERLAP, new BooleanPersisterDelegate(this, preferences, true));

        // These four ids and the notifications cache are already registered with concrete storage
        // by BaseAppPersisterImpl; here each is handed to a wrapper around appPersister instead of
        // getting a second store.
        register(StorageKeys.APP_PASSWORD, new PersisterWrapperDelegate<String>(this, appPersister));
        register(StorageKeys.SESSION_ID, new PersisterWrapperDelegate<String>(this, appPersister));
        register(StorageKeys.DEVICE_ID, new PersisterWrapperDelegate<String>(this, appPersister));
        register(StorageKeys.PROFILE_ID, new PersisterWrapperDelegate<String>(this, appPersister));

        register(StorageKeys.NOTIFICATIONS, new PersisterWrapperDelegate<Notifications.Cache>(this, appPersister));

        // Uses a collection type here because createMapType only builds maps.
        JavaType speakerHiddenNotificationType = mapper.getTypeFactory().constructCollectionType(Set.class, String.class);
        register(StorageKeys.HIDDEN_SPEAKER_MODE_NOTIFICATIONS, new JsonPersisterDelegate<Set<String>>(this, mapper, preferences, speakerHiddenNotificationType));

        register(StorageKeys.NEED_MEET_NOW_LABEL, new BooleanPersisterDelegate(this, preferences, true));
    }
}
