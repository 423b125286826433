/*
 * Wires one app stage into the global store, with the stage picked out by its appId and nullable
 * eventId. Building the stage-scoped cursor restores the stage from its own persister and starts
 * every stage epic collected into Set<AppStageEpic>. That setup happens inside the global store,
 * through dispatched actions. The Dispatcher sends every later action to the same stage, and each
 * unscoped cursor maps the stage cursor to one slice of the stage state. The stage's epics need
 * the Dispatcher, and the Dispatcher needs the stage cursor, which needs the epics, so those epics
 * take a Lazy<Dispatcher> and fetch it only when they dispatch.
 */
package com.brivivel.android.app.dagger.modules;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.annotation.Nullable;

import com.brivivel.android.app.dagger.AppStageScope;
import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.dagger.annotations.BriefcaseEventId;
import com.brivivel.android.app.dagger.annotations.EventId;
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.data.reductor.ActivityPostEpics;
import com.brivivel.android.app.data.reductor.ActivityPostState;
import com.brivivel.android.app.data.reductor.ActivityStreamEpics;
import com.brivivel.android.app.data.reductor.ActivityStreamState;
import com.brivivel.android.app.data.reductor.AppConfigs;
import com.brivivel.android.app.data.reductor.AppNavigation;
import com.brivivel.android.app.data.reductor.AppSettings;
import com.brivivel.android.app.data.reductor.AppStageEpic;
import com.brivivel.android.app.data.reductor.AppStageState;
import com.brivivel.android.app.data.reductor.Attendees;
import com.brivivel.android.app.data.reductor.ChannelListEpics;
import com.brivivel.android.app.data.reductor.ChannelListState;
import com.brivivel.android.app.data.reductor.ChatEpics;
import com.brivivel.android.app.data.reductor.ChatPermissionsEpics;
import com.brivivel.android.app.data.reductor.ChatPermissionsState;
import com.brivivel.android.app.data.reductor.ChatState;
import com.brivivel.android.app.data.reductor.ConversationEpics;
import com.brivivel.android.app.data.reductor.ConversationSearchEpics;
import com.brivivel.android.app.data.reductor.ConversationSearchState;
import com.brivivel.android.app.data.reductor.ConversationsState;
import com.brivivel.android.app.data.reductor.Leaderboard;
import com.brivivel.android.app.data.reductor.MeetNowAttendeesEpics;
import com.brivivel.android.app.data.reductor.MeetNowOrganizationsEpics;
import com.brivivel.android.app.data.reductor.MeetNowOrganizationsState;
import com.brivivel.android.app.data.reductor.MeetNowRepresentativesState;
import com.brivivel.android.app.data.reductor.MeetingState;
import com.brivivel.android.app.data.reductor.MeetingStateEpics;
import com.brivivel.android.app.data.reductor.NewsEpics;
import com.brivivel.android.app.data.reductor.NewsState;
import com.brivivel.android.app.data.reductor.TwitterEpics;
import com.brivivel.android.app.data.reductor.ParticipantListEpics;
import com.brivivel.android.app.data.reductor.ParticipantListState;
import com.brivivel.android.app.data.reductor.RemindersEpics;
import com.brivivel.android.app.data.reductor.RemindersState;
import com.brivivel.android.app.data.reductor.SchedulesEpics;
import com.brivivel.android.app.data.reductor.SchedulesModificationEpics;
import com.brivivel.android.app.data.reductor.SchedulesState;
import com.brivivel.android.app.data.reductor.TicketRegistration;
import com.brivivel.android.app.data.reductor.TicketRegistrationEpics;
import com.brivivel.android.app.data.reductor.TwitterState;
import com.brivivel.android.app.data.reductor.UserAttendee;
import com.brivivel.android.app.data.reductor.meta.Briefcases;
import com.brivivel.android.app.data.reductor.meta.GlobalAppActions;
import com.brivivel.android.app.data.reductor.meta.GlobalAppState;
import com.brivivel.android.app.data.reductor.meta.LiveStreamState;
import com.brivivel.android.app.data.reductor.meta.LiveStreamStateEpics;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.persistance.AppStagePersisterImpl;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.providers.retroapi.management.AccessManager;
import com.brivivel.android.app.rpc.RpcHeaders;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.images.ImageUploader;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.yheriatovych.reductor.Actions;
import com.yheriatovych.reductor.Cursor;
import com.yheriatovych.reductor.Cursors;
import com.yheriatovych.reductor.Dispatcher;
import com.yheriatovych.reductor.Store;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.crashreport.MergedAppStageEpic;
import app.reductor.epics.AppConfigReloadEpic;
import app.reductor.epics.AppConfigSnapshotEpic;
import app.reductor.epics.AppSettingsReloadEpic;
import app.reductor.epics.AppSettingsUpdatedEpic;
import app.reductor.epics.AppStageDispatcher;
import app.reductor.epics.AppStageStateSelector;
import app.reductor.epics.AttendeesLoadMoreEpic2;
import app.reductor.epics.AttendeesPersistEpic;
import app.reductor.epics.AttendeesReloadEpic2;
import app.reductor.epics.AttendeesReloadEpic;
import app.reductor.epics.CachedStageLoadEpic;
import app.reductor.epics.LeaderboardReloadEpic;
import app.reductor.epics.NavigationItemEpic;
import app.reductor.epics.UserAttendeeRefreshEpic;
import app.reductor.epics.UserAttendeeReloadEpic;
import app.reductor.epics.UserAttendeeUpdateEpic;
import dagger.Lazy;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.ElementsIntoSet;
import okhttp3.OkHttpClient;

/**
 * One app stage's part of the store: its state, the dispatcher that addresses actions to it, its
 * persister and its epics. AppStageComponent includes it.
 */
@Module
public class AppStageStoreModule {

    @Provides @AppStageScope
    static Persister persister(@ForApplication Persister appPersister, SharedPreferences preferences,
                               ObjectMapper mapper, Context context,
                               @AppId String appId, @EventId @Nullable String eventId) {
        return new AppStagePersisterImpl(appPersister, preferences, mapper, context, appId, eventId);
    }

    /**
     * Made once per stage: the stage's state is read back from its persister and its epics start.
     */
    @SuppressWarnings("unchecked")
    @Provides @AppStageScope
    static Cursor<AppStageState> stage(Store<GlobalAppState> store, Persister persister, Set<AppStageEpic> epics,
                                       @AppId String appId, @EventId @Nullable String eventId) {
        // Creates the action creators for the global actions from the GlobalAppActions interface.
        // Both setup actions below come from this one instance.
        GlobalAppActions actions = Actions.from(GlobalAppActions.class);
        // The rehydrate action is wrapped in dispatchToAppStage so that it applies to this stage's
        // slice and not to the global state. It is dispatched before the epics are started, so the
        // restore comes first in the store's action order.
        store.dispatch(actions.dispatchToAppStage(appId, eventId, actions.rehydrate(persister)));
        // The whole epic set, made up of this module's three @ElementsIntoSet contributions, is
        // merged into one epic and handed to the store to run under this appId and eventId.
        // Because the provider is @AppStageScope, this dispatch happens once per stage component.
        store.dispatch(actions.runAppStageEpics(appId, eventId, new MergedAppStageEpic(epics)));
        // Returns a derived cursor that applies the stage selector to the global store's state. It
        // holds no separate copy, so it follows whatever the store's reducers produce for this
        // appId and eventId.
        return Cursors.map(store, new AppStageStateSelector(appId, eventId));
    }

    /**
     * Hands each action to this stage; the stage is set up before the first one.
     */
    @Provides
    static Dispatcher dispatcher(Store<GlobalAppState> store, Cursor<AppStageState> stage,
                                 @AppId String appId, @EventId @Nullable String eventId) {
        // The stage parameter goes unused in the body, but requiring it makes Dagger build the
        // stage cursor first. That runs the rehydrate and epic start above before any dispatcher
        // exists. The provider is unscoped, so each injection gets a new lambda around a new
        // AppStageDispatcher with the same ids.
        AppStageDispatcher toStage = new AppStageDispatcher(appId, eventId);
        // Each action is first passed through toStage.call for this appId and eventId, and the
        // result goes to the global store. Nothing is kept between calls.
        return action -> store.dispatch(toStage.call(action));
    }

    @Provides @ElementsIntoSet
    static Set<AppStageEpic> epics(RpcApi api, Persister persister) {
        // A single MeetNowOrganizationsEpics instance supplies all three meet-now epics below:
        // load, hide banner and restore banner. The two banner epics share the stage persister.
        MeetNowOrganizationsEpics meetNow = new MeetNowOrganizationsEpics();
        // UserAttendeeReloadEpic gets a lambda instead of a value. The session id is therefore
        // read from the stage persister each time the epic calls it, not once when this set is
        // built.
        return new HashSet<>(Arrays.<AppStageEpic>asList(
                new AppConfigReloadEpic(api),
                new AppConfigSnapshotEpic(persister),
                new AttendeesReloadEpic(api),
                new LeaderboardReloadEpic(new Leaderboard.LeaderboardEpics(), api),
                new AttendeesReloadEpic2(api),
                new AttendeesLoadMoreEpic2(api),
                new CachedStageLoadEpic(persister),
                new UserAttendeeReloadEpic(() -> persister.load(StorageKeys.SESSION_ID), api),
                new NavigationItemEpic(persister),
                new NewsEpics().reload(api),
                new TwitterEpics().reload(api),
                new TwitterEpics().loadMore(api),
                meetNow.loadAvailableOrganizations(api),
                meetNow.hideBanner(persister),
                meetNow.restoreBanner(persister),
                new AppSettingsReloadEpic(api),
                new AppSettingsUpdatedEpic(persister),
                new AttendeesPersistEpic(persister),
                new UserAttendeeUpdateEpic(new UserAttendee.EpicsModule(), persister),
                new UserAttendeeRefreshEpic(new UserAttendee.EpicsModule(), persister)));
    }

    /**
     * Like every cursor provider below, this one is unscoped and maps the stage cursor to one
     * field of AppStageState. A new mapping is made per injection, but all of them read the same
     * store.
     */
    @Provides
    static Cursor<AppConfigs.State> configs(Cursor<AppStageState> stage) {
        return Cursors.map(stage, AppStageState::configs);
    }

    @Provides
    static Cursor<AppSettings.State> settings(Cursor<AppStageState> stage) {
        return Cursors.map(stage, AppStageState::settings);
    }

    /**
     * Maps twice, stage to AppSettings.State and then to HubSettings. It depends on the settings
     * cursor above, not on the stage directly.
     */
    @Provides
    static Cursor<HubSettings> hubSettings(Cursor<AppSettings.State> settings) {
        return Cursors.map(settings, AppSettings.State::settings);
    }

    @Provides
    static Cursor<Leaderboard.State> leaderboard(Cursor<AppStageState> stage) {
        return Cursors.map(stage, AppStageState::leaderboard);
    }

    @Provides
    static Cursor<SchedulesState> schedules(Cursor<AppStageState> stage) {
        return Cursors.map(stage, AppStageState::schedules);
    }

    @Provides
    static Cursor<ChatPermissionsState> chatPermissions(Cursor<AppStageState> stage) {
        return Cursors.map(stage, AppStageState::chatPermissions);
    }

    @Provides
    static Cursor<NewsState> news(Cursor<AppStageState> stage) {
        return Cursors.map(stage, AppStageState::news);
    }

    @Provides
    static Cursor<RemindersState> reminders(Cursor<AppStageState> stage) {
        return Cursors.map(stage, AppStageState::reminders);
    }

    @Provides
    static Cursor<MeetNowOrganizationsState> meetNowOrganizations(Cursor<AppStageState> stage) {
        return Cursors.map(stage, AppStageState::meetNowOrganizations);
    }

    /**
     * The UserAttendee.State slice is read through the attendee getter. The Attendees.State list
     * below is a separate slice.
     */
    @Provides
    static Cursor<UserAttendee.State> userAttendee(Cursor<AppStageState> stage) {
        return Cursors.map(stage, AppStageState::attendee);
    }

    @Provides
    static Cursor<Attendees.State> attendees(Cursor<AppStageState> stage) {
        return Cursors.map(stage, AppStageState::attendees);
    }

    /**
     * Unscoped. Within socialEpics one instance is injected and shared by conversation.onEdit and
     * stream.createPost.
     */
    @Provides
    static ImageUploader imageUploader(OkHttpClient client, AccessManager accessManager, RpcHeaders headers,
                                       ObjectMapper mapper) {
        return new ImageUploader(client, accessManager, headers, mapper);
    }

    /**
     * The epics of chat, conversations, the activity stream and posts, registration, meetings and
     * live streams. Those that dispatch on their own reach the stage's dispatcher once it is made.
     */
    @Provides @ElementsIntoSet
    static Set<AppStageEpic> socialEpics(RpcApi api, Persister persister, ImageUploader uploader,
                                         Lazy<Dispatcher> dispatcher, Context context, @AppId String appId,
                                         @BriefcaseEventId String briefcaseEventId,
                                         @EventId @Nullable String eventId) {
        // Wraps the Lazy so that dispatcher.get() runs only when an epic dispatches, by which time
        // the stage cursor and the epic set already exist. A Dagger Lazy returns the same instance
        // on every get, so all epics here share one dispatcher.
        Dispatcher toStage = action -> dispatcher.get().dispatch(action);
        // Each helper object below is created once per call, and several epics are built from the
        // same instance. For example, chat supplies six epics and post supplies eight.
        ChatEpics chat = new ChatEpics();
        ConversationEpics conversation = new ConversationEpics();
        ConversationSearchEpics search = new ConversationSearchEpics();
        ParticipantListEpics participants = new ParticipantListEpics();
        ActivityStreamEpics stream = new ActivityStreamEpics();
        ActivityPostEpics post = new ActivityPostEpics();
        TicketRegistrationEpics registration = new TicketRegistrationEpics();
        SchedulesModificationEpics modification = new SchedulesModificationEpics();
        SchedulesEpics schedules = new SchedulesEpics();
        MeetNowAttendeesEpics representatives = new MeetNowAttendeesEpics();
        MeetingStateEpics meeting = new MeetingStateEpics();
        LiveStreamStateEpics liveStream = new LiveStreamStateEpics();
        ChannelListEpics channels = new ChannelListEpics();
        // Only the two ticket session modification epics receive toStage here.
        // ChatPermissionsEpics gets the nullable eventId and an AppMetadataHelper built from the
        // context. The meeting-end alarm and live stream epics get the context instead of the api.
        return new HashSet<>(Arrays.<AppStageEpic>asList(
                chat.loadNew(api),
                chat.loadOld(api),
                chat.readMessage(api),
                chat.reload(api),
                chat.removeMessage(api),
                chat.sendMessage(api),
                new ChatPermissionsEpics().update(api, eventId, new AppMetadataHelper(context)),
                conversation.onCreate(api),
                conversation.onEdit(api, uploader),
                conversation.onClear(api),
                conversation.onUpdate(api),
                conversation.onError(),
                conversation.onJoin(api),
                conversation.onLeave(api),
                conversation.onSwitchMute(api),
                conversation.addParticipants(api),
                conversation.onConversationUpdated(),
                search.searchByParticipants(api),
                search.onError(),
                participants.blockParticipant(api),
                participants.unblockParticipant(api),
                participants.updateStatus(),
                participants.onConversationLeft(),
                participants.reload(api),
                participants.loadMore(api),
                stream.loadMore(api),
                stream.reload(api),
                stream.postUpdated(),
                stream.createPost(api, uploader),
                post.reload(api),
                post.addLike(api),
                post.removeLike(api),
                post.reply(api),
                post.editReply(api),
                post.edit(api),
                post.complain(api),
                post.hidePost(api),
                registration.completeRegistration(api),
                registration.startRegistration(),
                modification.addSessionToTicket(toStage, api, appId, briefcaseEventId),
                modification.removeSessionFromTicket(toStage, api, appId, briefcaseEventId),
                modification.fetchUsedSessionStats(api),
                schedules.updateRegistrationFromSnapshot(),
                schedules.clear(persister),
                schedules.save(persister),
                schedules.saveNeedConfirmOverlap(persister),
                schedules.saveViewPosition(persister),
                representatives.reloadExhibitors(api),
                representatives.reloadSponsors(api),
                meeting.onCallExhibitor(api),
                meeting.onCallSponsor(api),
                meeting.onCheckCallStatus(api),
                meeting.onEndCall(api),
                meeting.onSetMeetingEndAlarm(context),
                liveStream.onSessionClear(context),
                liveStream.onSessionLive(context),
                channels.reload(api),
                channels.loadMore(api),
                channels.resolveError()));
    }

    /**
     * The reminders' epics: a session's reminder or a schedule's registered sessions set, the
     * briefcases and the configuration turned into alarms, and the alarms set and cancelled.
     */
    @Provides @ElementsIntoSet
    static Set<AppStageEpic> reminderEpics(Lazy<Dispatcher> dispatcher, Context context, @AppId String appId,
                                           @BriefcaseEventId String briefcaseEventId,
                                           @ForApplication Persister appPersister) {
        // Same deferred dispatcher as in socialEpics. Here it is shared by the three reminder
        // epics that dispatch.
        Dispatcher toStage = action -> dispatcher.get().dispatch(action);
        // A single RemindersEpics instance supplies all six reminder epics.
        RemindersEpics reminders = new RemindersEpics();
        // onConfigUpdated receives the app-wide @ForApplication persister, not the stage
        // persister. Every epic here except the two context-based alarm epics is keyed by appId
        // and briefcaseEventId.
        return new HashSet<>(Arrays.asList(
                reminders.onBriefcasesUpdated(appId, briefcaseEventId),
                reminders.onConfigUpdated(toStage, appId, briefcaseEventId, appPersister),
                reminders.setSessionReminder(toStage, appId, briefcaseEventId),
                reminders.setRegisteredSessionsReminders(toStage, appId, briefcaseEventId),
                reminders.updateAlarms(context),
                reminders.onClear(context)));
    }

    @Provides
    static Cursor<ChatState> chat(Cursor<AppStageState> stage) {
        // The chat slice's getter is chatState. The conversation cursor below likewise reads
        // conversationState.
        return Cursors.map(stage, AppStageState::chatState);
    }

    @Provides
    static Cursor<ConversationsState> conversation(Cursor<AppStageState> stage) {
        return Cursors.map(stage, AppStageState::conversationState);
    }

    @Provides
    static Cursor<ConversationSearchState> conversationSearch(Cursor<AppStageState> stage) {
        return Cursors.map(stage, AppStageState::conversationSearch);
    }

    @Provides
    static Cursor<ParticipantListState> participants(Cursor<AppStageState> stage) {
        return Cursors.map(stage, AppStageState::participants);
    }

    @Provides
    static Cursor<ActivityStreamState> activityStream(Cursor<AppStageState> stage) {
        return Cursors.map(stage, AppStageState::activityStream);
    }

    @Provides
    static Cursor<ActivityPostState> activityPost(Cursor<AppStageState> stage) {
        return Cursors.map(stage, AppStageState::activityPost);
    }

    @Provides
    static Cursor<TicketRegistration> ticketRegistration(Cursor<AppStageState> stage) {
        return Cursors.map(stage, AppStageState::ticketRegistration);
    }

    /**
     * Meet-now representatives come from their own slice, separate from meetNowOrganizations
     * above.
     */
    @Provides
    static Cursor<MeetNowRepresentativesState> meetNowRepresentatives(Cursor<AppStageState> stage) {
        return Cursors.map(stage, AppStageState::meetNowRepresentatives);
    }

    @Provides
    static Cursor<LiveStreamState> liveStream(Cursor<AppStageState> stage) {
        return Cursors.map(stage, AppStageState::liveStream);
    }

    @Provides
    static Cursor<MeetingState> meeting(Cursor<AppStageState> stage) {
        return Cursors.map(stage, AppStageState::meetingState);
    }

    /**
     * Kept with the app's state, so the stage's dispatcher hands the briefcases on to it.
     */
    @Provides @AppStageScope
    static BriefcaseHelper briefcaseHelper(Cursor<Briefcases.State> briefcases, Dispatcher dispatcher,
                                           AppMetadataHelper metadataHelper) {
        // One helper per stage. It reads briefcases through the global Briefcases.State cursor
        // from StoreModule, while the unqualified Dispatcher it receives addresses its actions to
        // this stage.
        return new BriefcaseHelper(briefcases, dispatcher, metadataHelper);
    }

    /**
     * The navigation, channel list and twitter cursors below follow the same one-field mapping of
     * the stage cursor.
     */
    @Provides
    static Cursor<AppNavigation.State> navigation(Cursor<AppStageState> stage) {
        return Cursors.map(stage, AppStageState::navigation);
    }

    @Provides
    static Cursor<ChannelListState> channelList(Cursor<AppStageState> stage) {
        return Cursors.map(stage, AppStageState::channelList);
    }

    @Provides
    static Cursor<TwitterState> twitter(Cursor<AppStageState> stage) {
        return Cursors.map(stage, AppStageState::twitter);
    }
}
