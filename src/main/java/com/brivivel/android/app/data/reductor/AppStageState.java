/*
 * Builds the state of one app stage out of named parts, each owned by its own reducer.
 * StageReducer runs every part's reducer on each action in a fixed order. It builds a new
 * AppStageState only when there was no previous state or some part changed by object identity, so
 * a reducer must return the same object when nothing happened. The typed getters read the parts
 * back by the keys StageReducer registers them under and cast them to each part's type.
 */
package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.data.reductor.meta.CombinedReducer;
import com.brivivel.android.app.data.reductor.meta.LiveStreamAction;
import com.brivivel.android.app.data.reductor.meta.LiveStreamState;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Reducer;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The state of one app stage (an app, or one event of it): one part a feature, each with its own
 * reducer.
 */
public final class AppStageState {

    /**
     * Maps a part key to that part's state; filled only by StageReducer, so every registered key
     * is present, with a null value if a reducer returned null.
     */
    private final Map<String, Object> parts;

    AppStageState(Map<String, Object> parts) {
        this.parts = parts;
    }

    /**
     * Each getter's key must equal the key the part is registered under; an unknown key yields
     * null, and a part of another type fails the cast.
     */
    public AppConfigs.State configs() {
        return (AppConfigs.State) parts.get("configs");
    }

    public AppSettings.State settings() {
        return (AppSettings.State) parts.get("settings");
    }

    public Attendees.State attendees() {
        return (Attendees.State) parts.get("attendees");
    }

    public UserAttendee.State attendee() {
        return (UserAttendee.State) parts.get("attendee");
    }

    public Leaderboard.State leaderboard() {
        return (Leaderboard.State) parts.get("leaderboard");
    }

    public MeetingState meetingState() {
        return (MeetingState) parts.get("meetingState");
    }

    public SchedulesState schedules() {
        return (SchedulesState) parts.get("schedules");
    }

    public ChatPermissionsState chatPermissions() {
        return (ChatPermissionsState) parts.get("chatPermissions");
    }

    public NewsState news() {
        return (NewsState) parts.get("news");
    }

    public RemindersState reminders() {
        return (RemindersState) parts.get("reminders");
    }

    public MeetNowOrganizationsState meetNowOrganizations() {
        return (MeetNowOrganizationsState) parts.get("meetNowOrganizations");
    }

    /**
     * The chat part is stored under "chat", and the conversation part below under "conversation",
     * not under the getters' names.
     */
    public ChatState chatState() {
        return (ChatState) parts.get("chat");
    }

    public ConversationsState conversationState() {
        return (ConversationsState) parts.get("conversation");
    }

    public ConversationSearchState conversationSearch() {
        return (ConversationSearchState) parts.get("conversationSearch");
    }

    public ParticipantListState participants() {
        return (ParticipantListState) parts.get("participants");
    }

    public ActivityStreamState activityStream() {
        return (ActivityStreamState) parts.get("activityStream");
    }

    public ActivityPostState activityPost() {
        return (ActivityPostState) parts.get("activityPost");
    }

    public TicketRegistration ticketRegistration() {
        return (TicketRegistration) parts.get("ticketRegistration");
    }

    public MeetNowRepresentativesState meetNowRepresentatives() {
        return (MeetNowRepresentativesState) parts.get("meetNowRepresentatives");
    }

    public LiveStreamState liveStream() {
        return (LiveStreamState) parts.get("liveStream");
    }

    public AppNavigation.State navigation() {
        return (AppNavigation.State) parts.get("navigation");
    }

    public ChannelListState channelList() {
        return (ChannelListState) parts.get("channelList");
    }

    public TwitterState twitter() {
        return (TwitterState) parts.get("twitter");
    }

    /**
     * Runs every part's reducer on each action; the state stays the same object when no part
     * changed.
     */
    public static final class StageReducer implements Reducer<AppStageState> {
        /**
         * A LinkedHashMap keeps insertion order, so on every action the reducers run in the order
         * they are put below.
         */
        private final Map<String, Reducer> reducers = new LinkedHashMap<>();

        public StageReducer() {
            reducers.put("configs", new AppConfigs.ConfigsReducer());
            reducers.put("settings", new AppSettings.SettingsReducer());
            reducers.put("attendees", new Attendees.AttendeesReducer());
            reducers.put("attendee", new UserAttendee.UserAttendeeReducer());
            reducers.put("leaderboard", new Leaderboard.LeaderboardReducer());
            reducers.put("news", NewsReducer.create());
            reducers.put("chatPermissions", ChatPermissionsReducer.create());
            // The schedules part is reduced by two reducers joined through CombinedReducer.
            reducers.put("schedules", CombinedReducer.of(SchedulesReducer.create(),
                    SchedulesModificationAction.createReducer()));
            reducers.put("meetingState", MeetingStateAction.createReducer());
            reducers.put("reminders", RemindersReducer.create());
            reducers.put("meetNowOrganizations", MeetNowOrganizationsAction.createReducer());
            reducers.put("chat", ChatReducer.create());
            // The two conversation parts get their reducer's initial state in place of null before
            // reducing, and create() builds a new reducer on every action.
            reducers.put("conversation", (Reducer<ConversationsState>) (state, action) ->
                    ConversationReducer.create().reduce(state != null ? state : ConversationReducer.initialState(), action));
            reducers.put("conversationSearch", (Reducer<ConversationSearchState>) (state, action) ->
                    ConversationSearchReducer.create().reduce(state != null ? state : ConversationSearchReducer.initialState(), action));
            reducers.put("participants", ParticipantListReducer.create());
            reducers.put("activityStream", ActivityStreamAction.createReducer());
            reducers.put("activityPost", ActivityPostAction.createReducer());
            reducers.put("ticketRegistration", TicketRegistrationAction.createReducer());
            reducers.put("meetNowRepresentatives", MeetNowAttendeesAction.createReducer());
            reducers.put("liveStream", LiveStreamAction.createReducer());
            reducers.put("navigation", new AppNavigation.NavigationReducer());
            reducers.put("channelList", ChannelListState.createReducer());
            reducers.put("twitter", TwitterState.createReducer());
        }

        @SuppressWarnings("unchecked")
        @Override
        public AppStageState reduce(AppStageState state, Action action) {
            // A fresh map is filled on each action and kept only when some part changed.
            Map<String, Object> parts = new HashMap<>();
            // With no previous state the result is new even if each reducer returned null.
            boolean changed = state == null;
            for (Map.Entry<String, Reducer> reducer : reducers.entrySet()) {
                // On the first action every part is null, and each reducer builds its own initial
                // part from it.
                Object part = state != null ? state.parts.get(reducer.getKey()) : null;
                Object next = reducer.getValue().reduce(part, action);
                // Compared by identity, not equals, so an equal but new object counts as a change.
                // Example: if only the navigation reducer returns a new object, changed turns true
                // and the new AppStageState holds it beside every other part's unchanged object.
                changed |= next != part;
                parts.put(reducer.getKey(), next);
            }
            // When nothing changed the old object comes back, so a caller can tell by reference
            // that the stage stayed the same.
            return changed ? new AppStageState(parts) : state;
        }
    }
}
