/*
 * Keeps each app stage's state under a key made from appId and eventId, and the shared parts under
 * fixed names that the getters cast back. GlobalReducer unwraps a stage dispatch, reduces the
 * inner action into that stage and records a newly opened event in userEvents. Unless the inner
 * action is a meta action, it then runs that action through each shared reducer in registration
 * order. Changed maps are copied rather than changed in place, and an action that changes nothing
 * returns the same state object.
 */
package com.brivivel.android.app.data.reductor.meta;

import com.brivivel.android.app.data.reductor.AppStageState;
import com.brivivel.android.app.data.reductor.Notifications;
import com.brivivel.android.app.utils.Utils;
import com.yheriatovych.reductor.Action;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;
import com.github.andrewoma.dexx.collection.Set;
import com.github.andrewoma.dexx.collection.Sets;
import com.yheriatovych.reductor.Reducer;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The state of the whole app: the state of each app stage, by app and event, and the parts that
 * all stages share.
 */
public final class GlobalAppState {

    /**
     * Entries appear only through a stage dispatch, keyed by Utils.extractAppEventKey(appId,
     * eventId).
     */
    private final Map<String, AppStageState> appStages;
    /**
     * Keys match those in GlobalReducer's reducers map; a getter returns null while its part has
     * not been reduced yet, as after a first action that is a stage's meta action.
     */
    private final Map<String, Object> parts;

    GlobalAppState(Map<String, AppStageState> appStages, Map<String, Object> parts) {
        this.appStages = appStages;
        this.parts = parts;
    }

    public AppearanceSettings.State appearanceSettings() {
        return (AppearanceSettings.State) parts.get("appearanceSettings");
    }

    public Notifications.State notifications() {
        return (Notifications.State) parts.get("notifications");
    }

    /**
     * Null until an action was dispatched to that stage.
     */
    public AppStageState getAppStageState(String appId, String eventId) {
        return appStages.get(Utils.extractAppEventKey(appId, eventId));
    }

    public UserProfile.State userProfile() {
        return (UserProfile.State) parts.get("userProfile");
    }

    public AccessSettings.State accessSettings() {
        return (AccessSettings.State) parts.get("accessSettings");
    }

    public ChatListState chatListState() {
        return (ChatListState) parts.get("chatList");
    }

    public ConversationListState conversationListState() {
        return (ConversationListState) parts.get("conversationList");
    }

    public ChatBlocks.State chatBlocksState() {
        return (ChatBlocks.State) parts.get("chatBlocks");
    }

    public Briefcases.State briefcases() {
        return (Briefcases.State) parts.get("briefcases");
    }

    public FlavorAppState flavor() {
        return (FlavorAppState) parts.get("flavor");
    }

    /**
     * The events whose stage the user has opened, kept between runs.
     */
    @SuppressWarnings("unchecked")
    public Set<String> userEvents() {
        return (Set<String>) parts.get("userEvents");
    }

    public CameraState camera() {
        return (CameraState) parts.get("camera");
    }

    /**
     * Hands the actions dispatched to a stage to the stage reducer, and every action to the shared
     * parts' reducers: a stage's own action too, less the stage's meta actions (rehydrate, clear).
     */
    public static final class GlobalReducer implements Reducer<GlobalAppState> {
        private final Reducer<AppStageState> stageReducer;
        /**
         * LinkedHashMap keeps insertion order, so the part reducers run in the order they are put
         * below.
         */
        private final Map<String, Reducer> reducers = new LinkedHashMap<>();

        public GlobalReducer(Reducer<AppStageState> stageReducer) {
            this.stageReducer = stageReducer;
            reducers.put("appearanceSettings", new AppearanceSettings.AppearanceReducer());
            reducers.put("notifications", new Notifications.NotificationsReducer());
            reducers.put("userProfile", new UserProfile.UserProfileReducer());
            reducers.put("chatList", ChatListReducer.create());
            reducers.put("conversationList", ConversationListReducer.create());
            reducers.put("briefcases", new Briefcases.BriefcasesReducer());
            reducers.put("chatBlocks", new ChatBlocks.BlocksReducer());
            reducers.put("flavor", new FlavorAppState.FlavorReducer());
            reducers.put("camera", CameraState.createReducer());
            // Rehydrate takes the saved set, or keeps the current one, or starts empty when
            // neither exists; clear and a first action give an empty set; any other action keeps
            // the set.
            reducers.put("userEvents", (Reducer<Set<String>>) (state, action) -> {
                if ("META_ACTION_REHYDRATE".equals(action.type)) {
                    java.util.Set<String> saved = ((Persister) action.values[0]).load(StorageKeys.USER_EVENTS);
                    return saved != null ? Sets.copyOf(saved) : state != null ? state : Sets.of();
                }
                return "META_ACTION_CLEAR".equals(action.type) || state == null ? Sets.<String>of() : state;
            });
            // AccessSettings.reducer is handed its initial state whenever the stored part is still
            // null.
            reducers.put("accessSettings", (Reducer<AccessSettings.State>) (state, action) ->
                    AccessSettings.reducer().reduce(state != null ? state : AccessSettings.initialState(), action));
        }

        @SuppressWarnings("unchecked")
        @Override
        public GlobalAppState reduce(GlobalAppState state, Action action) {
            if (state == null) {
                state = new GlobalAppState(new HashMap<>(), new HashMap<>());
            }
            if ("META_ACTION_DISPATCH_TO_APPSTAGE".equals(action.type)) {
                String key = Utils.extractAppEventKey((String) action.values[0], (String) action.values[1]);
                Action inner = (Action) action.values[2];
                AppStageState stage = state.appStages.get(key);
                // The first dispatch to a stage passes a null stage, from which the stage reducer
                // builds the stage.
                AppStageState next = stageReducer.reduce(stage, inner);
                // Identity check: a stage reducer that returns the same object leaves both maps
                // untouched.
                if (next != stage) {
                    Map<String, AppStageState> stages = new HashMap<>(state.appStages);
                    stages.put(key, next);
                    Map<String, Object> parts = state.parts;
                    String eventId = (String) action.values[1];
                    // Records the event only for a new stage with an eventId once userEvents
                    // exists; a first dispatch to app "a", event "e" adds "e", and later ones to
                    // that stage add nothing.
                    if (stage == null && eventId != null && state.userEvents() != null) {
                        parts = new HashMap<>(parts);
                        parts.put("userEvents", state.userEvents().add(eventId));
                    }
                    state = new GlobalAppState(stages, parts);
                }
                // A stage's rehydrate or clear stops here, so the shared parts are not rehydrated
                // or cleared by it.
                if (inner.type.startsWith("META_ACTION_")) {
                    return state;
                }
                // Any other inner action then reaches the shared parts as if it had been
                // dispatched to the store itself.
                action = inner;
            }
            Map<String, Object> parts = new HashMap<>();
            boolean changed = false;
            for (Map.Entry<String, Reducer> reducer : reducers.entrySet()) {
                Object part = state.parts.get(reducer.getKey());
                Object next = reducer.getValue().reduce(part, action);
                // One part returning a new object is enough to build a new state.
                changed |= next != part;
                parts.put(reducer.getKey(), next);
            }
            return changed ? new GlobalAppState(state.appStages, parts) : state;
        }
    }
}
