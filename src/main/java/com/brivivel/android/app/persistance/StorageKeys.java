/*
 * Declares the typed keys used by the persisters. Each constant pairs a string id with its value
 * type, so Persister.load and save on that key are checked against that type at compile time.
 * Which keys a persister answers depends on what its constructor registers, not on this list.
 */
package com.brivivel.android.app.persistance;

import com.brivivel.android.app.data.reductor.Attendees;
import com.brivivel.android.app.data.reductor.Notifications;
import com.brivivel.android.app.data.reductor.ScheduleConfig;
import com.brivivel.android.app.data.reductor.SchedulesState;
import com.brivivel.android.app.data.reductor.meta.AccessSettings;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.data.reductor.meta.CameraState;
import com.brivivel.android.app.data.reductor.meta.ChatBlocks;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.model.chat.Conversation;
import com.brivivel.android.app.model.chat.messages.Message;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.model.settings.HubSettings;

import app.persistance.delegates.StringStorageKey;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface StorageKeys {

    /**
     * Registered only by AppStagePersisterImpl, as JSON in preferences.
     */
    StorageKey<Attendees.Cache> ATTENDEES = new StringStorageKey<>("attendee_list_cache");

    StorageKey<String> ATTENDEE_TITLE = new StringStorageKey<>("attendee_title");

    StorageKey<AccessSettings.AccessCache> ACCESS_CACHE = new StringStorageKey<>("access_cache");

    StorageKey<HubSettings> HUB_SETTINGS = new StringStorageKey<>("hub_settings");

    /**
     * The app password, session, device and profile ids are stored by BaseAppPersisterImpl and are
     * registered in AppStagePersisterImpl through a wrapper around that persister.
     */
    StorageKey<String> APP_PASSWORD = new StringStorageKey<>("app_password");

    /**
     * The id differs from the constant name; the config itself goes to a JSON file for each app
     * and event, not to preferences.
     */
    StorageKey<AppStageConfig> APP_STAGE_CONFIG =
            new StringStorageKey<>("hub_snapshot");

    StorageKey<AppStageConfig> APP_STAGE_CONFIG_ORIGIN =
            new StringStorageKey<>("config.json");

    StorageKey<String> DEVICE_ID = new StringStorageKey<>("deviceId");

    StorageKey<String> SESSION_ID = new StringStorageKey<>("sessionId");

    /**
     * Registered with the cached decorator in BaseAppPersisterImpl, so reads after the first
     * non-null load skip JSON parsing.
     */
    StorageKey<List<Briefcase>> BRIEFCASES = new StringStorageKey<>("local_briefcases");

    StorageKey<AppearanceSettings.Cache> APP_APPEARANCE = new StringStorageKey<>("app_appearance");

    StorageKey<String> SELECTED_NAVIGATION_ITEM = new StringStorageKey<>("selected_navigation_item");

    StorageKey<Set<String>> USER_EVENTS = new StringStorageKey<>("user_events");

    StorageKey<Attendee> USER_EVENT_ATTENDEE = new StringStorageKey<>("attendee_me");

    StorageKey<Profile> USER_PROFILE = new StringStorageKey<>("user_profile");


    StorageKey<String> ATTENDEE_ID = new StringStorageKey<>("myAttendeeId");

    StorageKey<String> PROFILE_ID = new StringStorageKey<>("profileId");

    StorageKey<List<Conversation>> CONVERSATIONS = new StringStorageKey<>("conversations");

    /**
     * A map whose values are lists, which needs a hand-built nested JavaType in
     * BaseAppPersisterImpl.
     */
    StorageKey<Map<String, List<Message>>> MESSAGES = new StringStorageKey<>("messages");

    StorageKey<Map<String, ChatBlocks.ConversationBlocksInfo>> BLOCKS = new StringStorageKey<>("blocks");

    StorageKey<Map<String, ScheduleConfig>> SCHEDULE_CONFIGS = new StringStorageKey<>("schedule_configs");

    StorageKey<Map<String, SchedulesState.ViewPosition>> SCHEDULE_VIEW_POSITIONS = new StringStorageKey<>("schedule_view_positions");

    /**
     * Both boolean flags are backed by BooleanPersisterDelegate in AppStagePersisterImpl, which
     * constructs each of them with true.
     */
    StorageKey<Boolean> NEED_CONFIRM_OVERLAP = new StringStorageKey<>("need_confirm_overlap");

    StorageKey<CameraState> CAMERA = new StringStorageKey<>("camera");

    /**
     * Has a JSON delegate in BaseAppPersisterImpl and a wrapper delegate in AppStagePersisterImpl.
     */
    StorageKey<Notifications.Cache> NOTIFICATIONS = new StringStorageKey<>("notifications_cache");

    StorageKey<Set<String>> HIDDEN_SPEAKER_MODE_NOTIFICATIONS = new StringStorageKey<>("hidden_speaker_mode_notifications");

    StorageKey<Boolean> NEED_MEET_NOW_LABEL = new StringStorageKey<>("need_meet_now_label");
}
