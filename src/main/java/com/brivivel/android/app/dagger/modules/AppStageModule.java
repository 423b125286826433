/*
 * Builds the objects Dagger hands out for one app stage, which is named by an app id and an
 * optional event id. These are the stage's qualified ids, a private preferences file, an RPC stack
 * bound to the event, the reductor-backed providers that hold shared data, and the presenters and
 * controllers that screens ask for. Methods marked @AppStageScope run once per stage component, so
 * the providers they return act as shared state that every presenter of the stage reads and writes
 * through. Unscoped methods run on each injection and return a fresh object. Data moves from
 * Cursor and Dispatcher pairs into providers and from providers into presenters, and the stage's
 * unqualified RpcApi is built here from its RequestManager.
 */
package com.brivivel.android.app.dagger.modules;

import com.brivivel.android.app.data.reductor.NewsState;
import com.brivivel.android.app.data.reductor.TwitterState;
import com.brivivel.android.app.mvp.news.NewsPresenter;
import com.brivivel.android.app.mvp.news.NewsPresenterImpl;
import com.brivivel.android.app.mvp.twitter.TwitterPresenter;
import com.brivivel.android.app.mvp.twitter.TwitterPresenterImpl;
import com.brivivel.android.app.providers.datasets.NewsProvider;
import com.brivivel.android.app.providers.datasets.TwitterProvider;
import com.brivivel.android.app.mvp.events.EventCardPresenter;
import com.brivivel.android.app.mvp.events.EventCardPresenterImpl;
import com.brivivel.android.app.mvp.events.EventCodePresenter;
import com.brivivel.android.app.mvp.events.EventPasswordPresenterImpl;
import com.brivivel.android.app.mvp.events.FeaturePresenter;
import com.brivivel.android.app.mvp.events.FindEventPresenterImpl;
import com.brivivel.android.app.mvp.events.FeaturePresenterImpl;
import com.brivivel.android.app.data.reductor.ParticipantListState;
import com.brivivel.android.app.mvp.chat.ChannelListPresenter;
import com.brivivel.android.app.mvp.chat.ChannelListPresenterImpl;
import com.brivivel.android.app.mvp.chat.ChatDetailsPresenter;
import com.brivivel.android.app.mvp.chat.ChatDetailsPresenterImpl;
import com.brivivel.android.app.mvp.chat.ChatParticipantPresenter;
import com.brivivel.android.app.mvp.chat.ChatParticipantPresenterImpl;
import com.brivivel.android.app.mvp.chat.ConversationCreatePresenter;
import com.brivivel.android.app.mvp.chat.ConversationCreatePresenterImpl;
import com.brivivel.android.app.mvp.chat.ConversationListPresenter;
import com.brivivel.android.app.mvp.chat.ConversationListPresenterImpl;
import com.brivivel.android.app.mvp.chat.EventBlocksPresenter;
import com.brivivel.android.app.mvp.chat.EventBlocksPresenterImpl;
import com.brivivel.android.app.mvp.chat.ParticipantChipsPresenter;
import com.brivivel.android.app.mvp.chat.ParticipantChipsPresenterImpl;
import com.brivivel.android.app.mvp.chat.ParticipantListPresenter;
import com.brivivel.android.app.mvp.chat.ParticipantListPresenterImpl;
import com.brivivel.android.app.mvp.chat.SuggestedConversationsPresenter;
import com.brivivel.android.app.mvp.chat.SuggestedConversationsPresenterImpl;
import com.brivivel.android.app.providers.datasets.ParticipantListProvider;
import com.brivivel.android.app.data.reductor.ChatState;
import com.brivivel.android.app.data.reductor.ConversationsState;
import com.brivivel.android.app.data.reductor.meta.ChatBlocks;
import com.brivivel.android.app.data.reductor.meta.ChatListState;
import com.brivivel.android.app.mvp.chat.ChatBlocksPresenter;
import com.brivivel.android.app.mvp.chat.ChatBlocksPresenterImpl;
import com.brivivel.android.app.mvp.chat.ChatPresenter;
import com.brivivel.android.app.mvp.chat.ChatPresenterImpl;
import com.brivivel.android.app.providers.datasets.ChatProvider;
import com.brivivel.android.app.data.reductor.Notifications;
import com.brivivel.android.app.mvp.notifications.NotificationsListPresenter;
import com.brivivel.android.app.mvp.notifications.NotificationsListPresenterImpl;
import com.brivivel.android.app.providers.datasets.NotificationsProvider;
import com.brivivel.android.app.providers.datasets.ConversationProvider;
import com.brivivel.android.app.providers.datasets.ConversationsBlocksProvider;
import android.content.Context;
import android.content.SharedPreferences;

import android.os.Handler;
import android.os.HandlerThread;

import com.brivivel.android.app.data.reductor.ChatPermissionsState;
import com.brivivel.android.app.data.reductor.meta.ConversationListState;
import com.brivivel.android.app.data.reductor.ConversationSearchState;
import com.brivivel.android.app.data.reductor.RemindersState;
import com.brivivel.android.app.data.reductor.meta.Briefcases;
import com.brivivel.android.app.fragments.profiles.AttendeeInfoController;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.mvp.attendees.AttendeeSocialPanelPresenter;
import com.brivivel.android.app.mvp.attendees.AttendeeSocialPanelPresenterImpl;
import com.brivivel.android.app.mvp.attendees.MentionAttendeesPresenter;
import com.brivivel.android.app.mvp.attendees.MentionAttendeesPresenterImpl;
import com.brivivel.android.app.mvp.post.CreatePostPresenter;
import com.brivivel.android.app.mvp.post.CreatePostPresenterImpl;
import com.brivivel.android.app.mvp.post.LikesListPresenter;
import com.brivivel.android.app.mvp.post.LikesListPresenterImpl;
import com.brivivel.android.app.mvp.timeline.PostActionPresenter;
import com.brivivel.android.app.mvp.timeline.PostActionPresenterImpl;
import com.brivivel.android.app.providers.datasets.BadgeTagsReactiveDataset;
import com.brivivel.android.app.providers.datasets.ConversationListProvider;
import com.brivivel.android.app.providers.datasets.RemindersProvider;
import com.brivivel.android.app.providers.datasets.SponsorAdsReactiveDataset;
import com.brivivel.android.app.providers.datasets.TimelinePollsReactiveDataset;
import com.brivivel.android.app.providers.datasets.TimelineReactiveDataset;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;
import com.brivivel.android.app.providers.timeline.RecentAttendeeAgregator;
import com.brivivel.android.app.providers.timeline.TimeLineAgregator;
import com.brivivel.android.app.providers.timeline.TimeLineCustomItemsProvider;
import com.brivivel.android.app.utils.images.ImageUploader;
import com.brivivel.android.app.utils.social.SocialMetadataHelper;
import com.brivivel.android.app.widget.controller.GuideActionMenuController;
import com.brivivel.android.app.widget.controller.SessionReminderController;

import androidx.annotation.Nullable;

import com.brivivel.android.app.dagger.AppStageScope;
import com.brivivel.android.app.dagger.annotations.BriefcaseEventId;
import com.brivivel.android.app.dagger.annotations.EventId;
import com.brivivel.android.app.data.reductor.AppConfigs;
import com.brivivel.android.app.data.reductor.AppSettings;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.data.reductor.meta.FlavorAppState;
import com.brivivel.android.app.data.reductor.meta.GlobalAppState;
import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.mvp.ColorsPresenter;
import com.brivivel.android.app.mvp.ColorsPresenterImpl;
import com.brivivel.android.app.mvp.events.EventsPresenter;
import com.brivivel.android.app.mvp.events.EventsSearchPresenter;
import com.brivivel.android.app.mvp.events.EventsLocalListPresenter;
import com.brivivel.android.app.mvp.events.EventsLocalListPresenterImpl;
import com.brivivel.android.app.mvp.events.EventsSearchPresenterImpl;
import com.brivivel.android.app.mvp.events.EventsPresenterImpl;
import com.brivivel.android.app.mvp.notifications.NotificationsPresenter;
import com.brivivel.android.app.mvp.notifications.NotificationsPresenterImpl;
import com.brivivel.android.app.mvp.search.GlobalSearchPresenter;
import com.brivivel.android.app.mvp.search.GlobalSearchPresenterImpl;
import com.brivivel.android.app.mvp.help.RequestDemoPresenter;
import com.brivivel.android.app.mvp.help.RequestDemoPresenterImpl;
import com.brivivel.android.app.mvp.settings.ProfileEditingPresenter;
import com.brivivel.android.app.mvp.settings.ProfileEditingPresenterImpl;
import com.brivivel.android.app.mvp.settings.ProfileSocialNetworksPresenter;
import com.brivivel.android.app.mvp.settings.ProfileSocialNetworksPresenterImpl;
import com.brivivel.android.app.mvp.settings.SocialNetworkConnectorPresenter;
import com.brivivel.android.app.mvp.settings.SocialNetworkConnectorPresenterImpl;
import com.brivivel.android.app.mvp.settings.CredentialsModificationPresenter;
import com.brivivel.android.app.mvp.settings.CredentialsModificationPresenterImpl;
import com.brivivel.android.app.mvp.settings.EmailVerificationPresenter;
import com.brivivel.android.app.mvp.settings.EmailVerificationPresenterImpl;
import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.providers.datasets.EventsProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.providers.retroapi.RpcApiHandler;
import com.brivivel.android.app.providers.retroapi.management.AccessManager;
import com.brivivel.android.app.providers.retroapi.management.RequestManager;
import com.brivivel.android.app.rpc.RpcApiClient;
import com.brivivel.android.app.rpc.RpcHeaders;
import com.brivivel.android.app.utils.SearchEngine;
import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.data.reductor.UserAttendee;
import com.brivivel.android.app.data.reductor.meta.UserProfile;
import com.brivivel.android.app.providers.datasets.UserAttendeeProvider;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.helpers.EmailVerificationHelper;
import com.brivivel.android.app.data.reductor.SchedulesState;
import com.brivivel.android.app.data.reductor.TicketRegistration;
import com.brivivel.android.app.mvp.schedule.ScheduleDayPresenter;
import com.brivivel.android.app.mvp.schedule.ScheduleDayPresenterImpl_Factory;
import com.brivivel.android.app.mvp.schedule.SchedulePresenter;
import com.brivivel.android.app.mvp.schedule.SchedulePresenterImpl;
import com.brivivel.android.app.mvp.schedule.RegistrationSessionPresenter;
import com.brivivel.android.app.mvp.schedule.RegistrationSessionPresenterImpl;
import com.brivivel.android.app.mvp.schedule.RecommendedSessionListPesenter;
import com.brivivel.android.app.mvp.schedule.RecommendedSessionListPresenterImpl_Factory;
import com.brivivel.android.app.mvp.schedule.TicketRegistrationModificationPresenter;
import com.brivivel.android.app.mvp.schedule.TicketRegistrationModificationPresenterImpl;
import com.brivivel.android.app.mvp.schedule.SessionInteractivityPresenter;
import com.brivivel.android.app.mvp.schedule.SessionInteractivityPresenterImpl;
import com.brivivel.android.app.mvp.schedule.SessionAttendanceTracker;
import com.brivivel.android.app.mvp.schedule.SessionTicketsPresenter;
import com.brivivel.android.app.mvp.schedule.SessionTicketsPresenterImpl;
import com.brivivel.android.app.mvp.schedule.stream.SpeakerModePresenter;
import com.brivivel.android.app.mvp.schedule.stream.SpeakerModePresenterImpl;
import com.brivivel.android.app.widget.controller.SessionMenuController;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.mvp.schedule.SessionRegistrationModificationPresenter;
import com.brivivel.android.app.mvp.schedule.SessionRegistrationModificationPresenterImpl;
import com.brivivel.android.app.mvp.schedule.UserTicketsPresenter;
import com.brivivel.android.app.mvp.schedule.UserTicketsPresenterImpl;
import com.brivivel.android.app.mvp.schedule.TicketRegistrationPresenter;
import com.brivivel.android.app.mvp.schedule.TicketRegistrationPresenterImpl;
import com.brivivel.android.app.mvp.schedule.RegistrationCompletedPresenter;
import com.brivivel.android.app.mvp.schedule.RegistrationCompletedPresenterImpl;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.datasets.ScheduleConfigsProvider;
import com.brivivel.android.app.providers.datasets.ScheduleProvider;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.brivivel.android.app.utils.SearchEngine_Factory;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;
import com.brivivel.android.app.widget.controller.RatingPanelController;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.model.settings.HubSettings;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.brivivel.android.app.data.reductor.Attendees;
import com.brivivel.android.app.data.reductor.Leaderboard;
import com.brivivel.android.app.mvp.attendees.AttendeeHostPresenter;
import com.brivivel.android.app.mvp.attendees.AttendeeHostPresenterImpl;
import com.brivivel.android.app.mvp.attendees.AttendeeQRCodesPresenter;
import com.brivivel.android.app.mvp.attendees.AttendeeQRCodesPresenterImpl;
import com.brivivel.android.app.mvp.chat.AttendeeSearchPresenter;
import com.brivivel.android.app.mvp.chat.AttendeeSearchPresenterImpl;
import com.brivivel.android.app.mvp.attendees.AttendeesPresenter;
import com.brivivel.android.app.mvp.attendees.AttendeesPresenterImpl;
import com.brivivel.android.app.mvp.attendees.LeaderboardPresenter;
import com.brivivel.android.app.mvp.attendees.LeaderboardPresenterImpl;
import com.brivivel.android.app.providers.datasets.AttendeesProvider;
import com.yheriatovych.reductor.Cursor;
import com.yheriatovych.reductor.Dispatcher;

import com.brivivel.android.app.mvp.navigation.MenuHeaderPresenter;
import com.brivivel.android.app.mvp.navigation.MenuHeaderPresenterImpl;
import com.brivivel.android.app.mvp.navigation.MenuNavigationPresenter;
import com.brivivel.android.app.mvp.navigation.MenuNavigationPresenterImpl;
import com.brivivel.android.app.providers.datasets.ChannelListProvider;
import com.brivivel.android.app.providers.datasets.NavigationProvider;
import com.brivivel.android.app.data.reductor.ChannelListState;
import com.brivivel.android.app.data.reductor.AppNavigation;

import dagger.MembersInjector;
import com.brivivel.android.app.data.reductor.MeetNowOrganizationsState;
import com.brivivel.android.app.data.reductor.MeetNowRepresentativesState;
import com.brivivel.android.app.mvp.sponsors.MeetNowOrganizationsPresenter;
import com.brivivel.android.app.mvp.sponsors.MeetNowOrganizationsPresenterImpl;
import com.brivivel.android.app.providers.datasets.MeetNowProvider;

import dagger.Module;
import com.brivivel.android.app.data.reductor.MeetingState;
import com.brivivel.android.app.mvp.meetnow.MeetingFailedPresenter;
import com.brivivel.android.app.mvp.meetnow.MeetingFailedPresenterImpl;
import com.brivivel.android.app.providers.players.LiveSwitchProvider;
import com.brivivel.android.app.providers.players.MeetingsProvider;
import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.data.reductor.meta.LiveStreamState;
import com.brivivel.android.app.floatingwindow.FloatingWindowManager;
import com.brivivel.android.app.meetings.MeetingServiceManager;
import com.brivivel.android.app.meetings.MeetingsController;
import com.brivivel.android.app.mvp.meetnow.MeetingPresenter;
import com.brivivel.android.app.mvp.meetnow.MeetingPresenterImpl;
import com.brivivel.android.app.mvp.navigation.MenuNavigationEventsPresenter;
import com.brivivel.android.app.mvp.navigation.MenuNavigationEventsPresenterImpl;
import com.brivivel.android.app.mvp.schedule.stream.FloatingWindowPresenter;
import com.brivivel.android.app.mvp.schedule.stream.FloatingWindowPresenterImpl;
import com.brivivel.android.app.mvp.schedule.stream.HLSPlayerPresenter;
import com.brivivel.android.app.mvp.schedule.stream.HLSPlayerPresenterImpl;
import com.brivivel.android.app.mvp.schedule.stream.SessionPlayerPresenter;
import com.brivivel.android.app.mvp.schedule.stream.SessionPlayerPresenterImpl;
import com.brivivel.android.app.mvp.schedule.stream.VirtualSessionAccessPresenter;
import com.brivivel.android.app.mvp.schedule.stream.VirtualSessionAccessPresenterImpl;
import com.brivivel.android.app.mvp.schedule.stream.WebPlayerPresenter;
import com.brivivel.android.app.mvp.schedule.stream.WebPlayerPresenterImpl;
import com.brivivel.android.app.mvp.schedule.stream.ZoomPlayerPresenter;
import com.brivivel.android.app.mvp.schedule.stream.ZoomPlayerPresenterImpl;
import com.brivivel.android.app.mvp.schedule.stream.ZoomViewModePresenter;
import com.brivivel.android.app.mvp.schedule.stream.ZoomViewModePresenterImpl;
import com.brivivel.android.app.providers.datasets.LiveStreamProvider;
import com.brivivel.android.app.providers.players.HLSPlayerProvider;
import com.brivivel.android.app.providers.players.WebPlayerProvider;
import com.brivivel.android.app.providers.players.ZoomProvider;
import com.brivivel.android.app.data.reductor.MeetNowOrganizationsState;
import com.brivivel.android.app.data.reductor.MeetNowRepresentativesState;
import com.brivivel.android.app.mvp.meetnow.MeetNowActionsPresenter;
import com.brivivel.android.app.mvp.meetnow.MeetNowActionsPresenterImpl;
import com.brivivel.android.app.mvp.meetnow.MeetNowAttendeesPresenter;
import com.brivivel.android.app.mvp.meetnow.MeetNowMembersPresenterImpl;
import com.brivivel.android.app.providers.datasets.MeetNowProvider;
import com.brivivel.android.app.mvp.meetnow.MeetNowSettingsPresenter;
import com.brivivel.android.app.mvp.meetnow.MeetNowSettingsPresenterImpl_Factory;
import dagger.Provides;
import okhttp3.OkHttpClient;
import com.brivivel.android.app.data.reductor.meta.CameraState;
import com.brivivel.android.app.mvp.camera.CameraPresenter;
import com.brivivel.android.app.mvp.camera.CameraPresenterImpl;
import com.brivivel.android.app.mvp.camera.ImageCropPresenter;
import com.brivivel.android.app.mvp.camera.ImageCropPresenterImpl;
import com.brivivel.android.app.providers.datasets.CameraConfigProvider;
import com.brivivel.android.app.data.reductor.ActivityPostState;
import com.brivivel.android.app.data.reductor.ActivityStreamState;
import com.brivivel.android.app.mvp.schedule.activity.BuildPostPresenter;
import com.brivivel.android.app.mvp.schedule.activity.BuildPostPresenterImpl;
import com.brivivel.android.app.mvp.schedule.activity.EditPostPresenter;
import com.brivivel.android.app.mvp.schedule.activity.EditPostPresenterImpl;
import com.brivivel.android.app.mvp.schedule.activity.SessionActivityStreamPresenter;
import com.brivivel.android.app.mvp.schedule.activity.SessionActivityStreamPresenterImpl;
import com.brivivel.android.app.mvp.schedule.activity.SessionPostPresenter;
import com.brivivel.android.app.mvp.schedule.activity.SessionPostPresenterImpl;
import com.brivivel.android.app.gcm.ChatMessageHandler;
import com.brivivel.android.app.gcm.NotificationMessageHandler;
import com.brivivel.android.app.providers.datasets.ActivityStreamProvider;
import com.brivivel.android.app.providers.datasets.PostDetailsProvider;
import com.brivivel.android.app.providers.datasets.AdsProvider;
import com.brivivel.android.app.providers.datasets.BookmarksNotesProvider;
import com.brivivel.android.app.providers.datasets.RatingProvider;
import com.brivivel.android.app.mvp.sponsors.ExhibitorPresenter;
import com.brivivel.android.app.mvp.sponsors.ExhibitorPresenterImpl;
import com.brivivel.android.app.mvp.sponsors.GuideItemMenuPresenter;
import com.brivivel.android.app.mvp.sponsors.GuideItemMenuPresenterImpl;
import com.brivivel.android.app.mvp.sponsors.RatingPresenter;
import com.brivivel.android.app.mvp.sponsors.RatingPresenterImpl;
import com.brivivel.android.app.mvp.sponsors.SponsorPresenter;
import com.brivivel.android.app.mvp.sponsors.SponsorPresenterImpl;

/**
 * What one app stage (an app, or one event of it) has of its own: its ids, its preferences, the
 * API that sends its event with each call, and the presenters its screens are given.
 */
@Module
public class AppStageModule {

    /**
     * Names the stage. It goes into the preferences file name and, when there is no event, into
     * the briefcase id.
     */
    private final String appId;
    @Nullable private final String eventId;

    /**
     * Because the constructor takes arguments, Dagger cannot create this module on its own, and
     * the component that uses it must be given an instance. Both ids are fixed for the module's
     * whole life.
     */
    public AppStageModule(String appId, @Nullable String eventId) {
        this.appId = appId;
        this.eventId = eventId;
    }

    @Provides @EventId @Nullable
    String eventId() {
        return eventId;
    }

    @Provides @BriefcaseEventId
    String briefcaseEventId() {
        // Cannot return null: an event stage gets its event id, and an app stage gets "s_"
        // followed by the app id. For example, appId "abc" with eventId null gives "s_abc", while
        // eventId "e1" gives "e1". Reminders, bookmarks, the guide item menu and ratings key their
        // data on this value rather than on the raw event id.
        return eventId != null ? eventId : "s_" + appId;
    }

    /**
     * LogoutHelper clears this file under the same name.
     */
    @Provides @AppStageScope
    SharedPreferences stagePreferences(Context context) {
        // The name is built from both ids: appId "abc" with eventId "e1" gives "storate_abc_e1",
        // and with no event String.format writes the word null, giving "storate_abc_null". The
        // method is stage-scoped, so every unqualified SharedPreferences parameter in one stage
        // gets this same object, while @ForApplication SharedPreferences is a different binding.
        return context.getSharedPreferences(String.format("storate_%s_%s", appId, eventId), Context.MODE_PRIVATE);
    }

    @Provides @AppStageScope
    RequestManager requestManager(AccessManager accessManager, RpcHeaders headers, RpcApiClient client) {
        // The stage's headers come from the injected RpcHeaders through toBuilder with the event
        // set to eventId, which is null for an app stage. AccessManager and RpcApiClient come from
        // bindings outside this module and are passed through as they are.
        return new RequestManager(accessManager, headers.toBuilder().event(eventId).build(), client);
    }

    @Provides @AppStageScope
    RpcApi rpcApi(RequestManager requestManager) {
        // Wraps the stage-scoped RequestManager, so each unqualified RpcApi injected in this stage
        // carries the stage's headers. Parameters marked @ForApplication RpcApi ask for a
        // different binding and do not go through this one.
        return RpcApiHandler.create(requestManager);
    }

    /**
     * Unscoped: each injection gets a new ColorsPresenterImpl, and all of them read the same
     * colors cursor.
     */
    @Provides
    ColorsPresenter colorsPresenter(Cursor<AppearanceSettings.Colors> colorsCursor) {
        return new ColorsPresenterImpl(colorsCursor);
    }

    @Provides
    NotificationsPresenter notificationsPresenter(NotificationsPresenterImpl presenter) {
        return presenter;
    }

    @Provides @AppStageScope
    NotificationsProvider notificationsProvider(@ForApplication Dispatcher dispatcher, Cursor<Notifications.State> notifications,
                                                BriefcaseHelper briefcaseHelper) {
        return new NotificationsProvider(dispatcher, notifications, briefcaseHelper);
    }

    @Provides
    NotificationsListPresenter notificationsListPresenter(NotificationsProvider notificationsProvider,
                                                          ConversationProvider conversationProvider,
                                                          Cursor<AppearanceSettings.Colors> colorsCursor) {
        // A new presenter on each injection, over the stage's shared notification and conversation
        // providers and the colors cursor.
        return new NotificationsListPresenterImpl(notificationsProvider, conversationProvider, colorsCursor);
    }

    @Provides
    GlobalSearchPresenter globalSearchPresenter(Cursor<AppearanceSettings.Colors> colorsCursor, SearchEngine searchEngine) {
        // Search goes through the stage-scoped SearchEngine, so every global search presenter of
        // one stage uses the same engine instance.
        return new GlobalSearchPresenterImpl(colorsCursor, searchEngine);
    }

    /**
     * Many other providers build on this one, among them AppSettingsProvider, ScheduleProvider,
     * NavigationProvider and SearchEngine's neighbours. Being scoped, it is one object that all of
     * them read.
     */
    @Provides @AppStageScope
    AppConfigsProvider appConfigsProvider(Dispatcher dispatcher, Cursor<AppConfigs.State> configs) {
        return new AppConfigsProvider(dispatcher, configs);
    }

    @Provides @AppStageScope
    AppSettingsProvider appSettingsProvider(Dispatcher dispatcher, Cursor<AppSettings.State> settings,
                                            AppConfigsProvider configs) {
        // Takes AppConfigsProvider, so asking for settings makes Dagger create the configs
        // provider first. A dependency from AppConfigsProvider back onto settings would be a cycle
        // that Dagger rejects when it builds the graph.
        return new AppSettingsProvider(dispatcher, settings, configs);
    }

    @Provides @AppStageScope
    UserProfileProvider userProfileProvider(@ForApplication RpcApi rpcApi, @ForApplication Dispatcher dispatcher,
                                            Cursor<UserProfile.State> profile, AppMetadataHelper appMetadataHelper) {
        // Uses the @ForApplication RpcApi and Dispatcher, so profile calls do not pass through
        // this stage's event-bound RpcApi. It is stage-scoped, so the many presenters and handlers
        // that take UserProfileProvider share this single instance.
        return new UserProfileProvider(rpcApi, dispatcher, profile, appMetadataHelper);
    }

    @Provides @AppStageScope
    UserAttendeeProvider userAttendeeProvider(Dispatcher dispatcher, Cursor<UserAttendee.State> attendee) {
        // One attendee provider per stage, shared by menus, speaker mode, leaderboard, QR codes,
        // posts, meet-now and the sponsor screens.
        return new UserAttendeeProvider(dispatcher, attendee);
    }

    @Provides @AppStageScope
    EventsProvider eventsProvider(@ForApplication RpcApi rpcApi, @ForApplication Dispatcher dispatcher, Context context,
                                  Cursor<GlobalAppState> global, KeenHelper keenHelper, Cursor<FlavorAppState> flavor) {
        // Built on app-level bindings, namely the @ForApplication RpcApi and Dispatcher and the
        // global and flavor cursors, even inside an event stage. Each stage still gets its own
        // EventsProvider object.
        return new EventsProvider(rpcApi, dispatcher, context, global, keenHelper, flavor);
    }

    @Provides
    EmailVerificationPresenter emailVerificationPresenter(ObjectMapper mapper, OkHttpClient httpClient, RpcApi rpcApi,
                                                          UserProfileProvider userProfileProvider) {
        // Unscoped. It takes the stage's unqualified RpcApi directly, while the
        // UserProfileProvider it also gets talks through the @ForApplication one.
        return new EmailVerificationPresenterImpl(mapper, httpClient, rpcApi, userProfileProvider);
    }

    @Provides
    EmailVerificationHelper emailVerificationHelper(EmailVerificationPresenter presenter) {
        // Each helper gets a presenter of its own, because emailVerificationPresenter is unscoped
        // and runs again for every helper built.
        return new EmailVerificationHelper(presenter);
    }

    @Provides @AppStageScope
    ScheduleConfigsProvider scheduleConfigsProvider(Dispatcher dispatcher, Cursor<SchedulesState> schedules,
                                                    Cursor<TicketRegistration> ticketRegistration) {
        // Stage-scoped view over the schedules and ticket registration cursors. ScheduleProvider,
        // the schedule presenters and the registration presenters all share it.
        return new ScheduleConfigsProvider(dispatcher, schedules, ticketRegistration);
    }

    @Provides @AppStageScope
    ScheduleProvider scheduleProvider(AppConfigsProvider appConfigsProvider, ScheduleConfigsProvider configs) {
        // Needs ScheduleConfigsProvider, so the first request for a ScheduleProvider also creates
        // the configs provider. Both then stay one per stage.
        return new ScheduleProvider(appConfigsProvider, configs);
    }

    @Provides @AppStageScope
    RemindersProvider remindersProvider(Dispatcher dispatcher, Cursor<RemindersState> reminders,
                                        Cursor<Briefcases.State> briefcases) {
        // Reads both the reminders cursor and the briefcases cursor. It is scoped, so each
        // reminder controller of the stage uses this one instance.
        return new RemindersProvider(dispatcher, reminders, briefcases);
    }

    @Provides
    SessionReminderController sessionReminderController(BriefcaseHelper briefcaseHelper,
                                                        @BriefcaseEventId String briefcaseEventId,
                                                        KeenHelper keenHelper, RemindersProvider remindersProvider) {
        // Unscoped, so every SessionMenuController gets a new reminder controller. The briefcase
        // id passed in means that on an app stage reminders are keyed by "s_" plus the app id.
        return new SessionReminderController(briefcaseHelper, briefcaseEventId, keenHelper, remindersProvider);
    }

    @Provides
    ScheduleDayPresenter scheduleDayPresenter(AppConfigsProvider appConfigsProvider, ScheduleProvider scheduleProvider,
                                              UserProfileProvider userProfileProvider, RpcApi rpcApi) {
        // Created through the static creation method of ScheduleDayPresenterImpl_Factory instead
        // of a constructor, with the four dependencies in this order.
        return ScheduleDayPresenterImpl_Factory.newScheduleDayPresenterImpl(appConfigsProvider, scheduleProvider,
                userProfileProvider, rpcApi);
    }

    @Provides
    SessionRegistrationModificationPresenter sessionRegistrationModificationPresenter(
            ScheduleProvider scheduleProvider, ScheduleConfigsProvider configs, UserProfileProvider userProfileProvider,
            AppConfigsProvider appConfigsProvider, Dispatcher dispatcher) {
        // Gets the unqualified Dispatcher together with the schedule, configs, profile and app
        // configs providers, all of them stage-scoped and shared.
        return new SessionRegistrationModificationPresenterImpl(scheduleProvider, configs, userProfileProvider,
                appConfigsProvider, dispatcher);
    }

    @Provides
    SchedulePresenter schedulePresenter(SharedPreferences sharedPrefs, AppConfigsProvider appConfigsProvider,
                                        ScheduleConfigsProvider scheduleConfigsProvider, ScheduleProvider scheduleProvider,
                                        AppMetadataHelper appMetadataHelper) {
        // The SharedPreferences passed here is the stage file from stagePreferences, so whatever
        // this presenter stores is kept apart per app and event.
        return new SchedulePresenterImpl(sharedPrefs, appConfigsProvider, scheduleConfigsProvider, scheduleProvider,
                appMetadataHelper);
    }

    @Provides
    RegistrationSessionPresenter registrationSessionPresenter(ScheduleProvider scheduleProvider,
                                                              ScheduleConfigsProvider scheduleConfigsProvider,
                                                              RemindersProvider remindersProvider) {
        // Shares the stage's schedule, configs and reminders providers with the other schedule
        // presenters.
        return new RegistrationSessionPresenterImpl(scheduleProvider, scheduleConfigsProvider, remindersProvider);
    }

    @Provides
    RecommendedSessionListPesenter recommendedSessionListPresenter(RpcApi rpcApi, KeenHelper keenHelper,
                                                                   AppConfigsProvider appConfigsProvider,
                                                                   AppSettingsProvider appSettingsProvider,
                                                                   UserProfileProvider userProfileProvider,
                                                                   BriefcaseHelper briefcaseHelper) {
        // Built through the static creation method on RecommendedSessionListPresenterImpl_Factory,
        // with the six arguments in the order shown.
        return RecommendedSessionListPresenterImpl_Factory.newRecommendedSessionListPresenterImpl(rpcApi, keenHelper,
                appConfigsProvider, appSettingsProvider, userProfileProvider, briefcaseHelper);
    }

    @Provides
    TicketRegistrationModificationPresenter ticketRegistrationModificationPresenter(
            ScheduleProvider scheduleProvider, ScheduleConfigsProvider scheduleConfigsProvider) {
        // A fresh presenter on the two shared schedule providers.
        return new TicketRegistrationModificationPresenterImpl(scheduleProvider, scheduleConfigsProvider);
    }

    @Provides
    SessionMenuController sessionMenuController(SessionReminderController sessionReminderController) {
        // Requesting this also runs sessionReminderController, so each menu controller holds its
        // own reminder controller. Both still sit over the stage's single RemindersProvider.
        return new SessionMenuController(sessionReminderController);
    }

    @Provides
    SessionAttendanceTracker sessionAttendanceTracker(@EventId @Nullable String eventId,
                                                      UserAttendeeProvider attendeeProvider, KeenHelper keenHelper) {
        // Keyed by the raw event id, which may be null, rather than by the briefcase id that the
        // reminder and bookmark controllers use.
        return new SessionAttendanceTracker(eventId, attendeeProvider, keenHelper);
    }

    @Provides
    SpeakerModePresenter speakerModePresenter(UserAttendeeProvider attendeeProvider,
                                              AppSettingsProvider appSettingsProvider,
                                              AppConfigsProvider appConfigsProvider, Persister persister) {
        // Gets the Persister together with the attendee, settings and configs providers, all of
        // them shared for the stage.
        return new SpeakerModePresenterImpl(attendeeProvider, appSettingsProvider, appConfigsProvider, persister);
    }

    @Provides
    SessionInteractivityPresenter sessionInteractivityPresenter(Context context, AppSettingsProvider appSettingsProvider,
                                                                RpcApi rpcApi) {
        // Uses the stage's event-bound RpcApi.
        return new SessionInteractivityPresenterImpl(context, appSettingsProvider, rpcApi);
    }

    @Provides
    SessionTicketsPresenter sessionTicketsPresenter(ScheduleProvider scheduleProvider) {
        // A fresh presenter per injection over the shared ScheduleProvider.
        return new SessionTicketsPresenterImpl(scheduleProvider);
    }

    @Provides
    UserTicketsPresenter userTicketsPresenter(ScheduleProvider scheduleProvider, ScheduleConfigsProvider configs) {
        // Like the ticket presenters above, it reads the shared schedule and configs providers.
        return new UserTicketsPresenterImpl(scheduleProvider, configs);
    }

    @Provides @AppStageScope
    SearchEngine searchEngine(Context context, RpcApi rpcApi, Cursor<AppConfigs.State> configs,
                              Cursor<HubSettings> hubSettings, ScheduleProvider scheduleProvider) {
        // Stage-scoped and created through SearchEngine_Factory. It reads the configs and hub
        // settings cursors directly and session data through ScheduleProvider.
        return SearchEngine_Factory.newSearchEngine(context, rpcApi, configs, hubSettings, scheduleProvider);
    }

    @Provides
    FollowBookmarkController followBookmarkController(BriefcaseHelper briefcaseHelper,
                                                      @BriefcaseEventId String eventId, KeenHelper keenHelper) {
        // The parameter is named eventId but takes the @BriefcaseEventId binding, so it is never
        // null. Unscoped, so the attendee, speaker and place menu controllers each get their own
        // bookmark controller.
        return new FollowBookmarkController(briefcaseHelper, eventId, keenHelper);
    }

    @Provides
    RatingPanelController ratingPanelController(RpcApi rpcApi, BriefcaseHelper briefcaseHelper,
                                                AppMetadataHelper appMetadataHelper, FlowUtils flowUtils,
                                                Cursor<HubSettings> hubSettingsCursor) {
        // A fresh controller per injection. It reads hub settings through the cursor and calls the
        // stage's RpcApi.
        return new RatingPanelController(rpcApi, briefcaseHelper, appMetadataHelper, flowUtils, hubSettingsCursor);
    }

    @Provides
    CredentialsModificationPresenter credentialsModificationPresenter(Cursor<AppearanceSettings.Colors> colorsCursor,
                                                                      UserProfileProvider userProfileProvider, RpcApi rpcApi) {
        // Like the other settings presenters, it pairs the shared profile provider with the
        // event-bound RpcApi.
        return new CredentialsModificationPresenterImpl(colorsCursor, userProfileProvider, rpcApi);
    }

    @Provides
    RequestDemoPresenter requestDemoPresenter(RpcApi rpcApi, UserProfileProvider userProfileProvider) {
        // A fresh presenter over the stage RpcApi and shared profile provider.
        return new RequestDemoPresenterImpl(rpcApi, userProfileProvider);
    }

    @Provides
    EventsPresenter eventsPresenter(EventsProvider eventsProvider, AppSettingsProvider settingsProvider,
                                    AppConfigsProvider appConfigsProvider, Cursor<AppearanceSettings.State> appearance,
                                    Cursor<FlavorAppState> flavor) {
        // Mixes stage-scoped providers with the appearance and flavor cursors, which are handed
        // straight through.
        return new EventsPresenterImpl(eventsProvider, settingsProvider, appConfigsProvider, appearance, flavor);
    }

    @Provides @AppStageScope
    BadgeTagsReactiveDataset badgeTagsReactiveDataset(@ForApplication SharedPreferences preferences, RpcApi rpcApi,
                                                      ObjectMapper mapper) {
        // Gets the @ForApplication preferences rather than this stage's file, and a Handler on the
        // main looper rather than the shared persist write handler that the timeline datasets use.
        // The method is scoped, so each stage still has its own dataset.
        return new BadgeTagsReactiveDataset(preferences, rpcApi, mapper, new android.os.Handler(android.os.Looper.getMainLooper()));
    }

    @Provides
    ProfileEditingPresenter profileEditingPresenter(RpcApi rpcApi, Cursor<AppSettings.State> settings,
                                                    UserProfileProvider userProfileProvider,
                                                    BadgeTagsReactiveDataset badgeTags,
                                                    UserAttendeeProvider userAttendeeProvider,
                                                    ImageUploader imageUploader) {
        // ProfileEditingPresenterImpl shares BadgeTagsReactiveDataset, UserProfileProvider and
        // UserAttendeeProvider with the rest of the stage. It also gets an ImageUploader.
        return new ProfileEditingPresenterImpl(rpcApi, settings, userProfileProvider, badgeTags, userAttendeeProvider,
                imageUploader);
    }

    @Provides
    ProfileSocialNetworksPresenter profileSocialNetworksPresenter(Context context, UserProfileProvider userProfileProvider,
                                                                  ObjectMapper mapper,
                                                                  AppSettingsProvider appSettingsProvider) {
        // A new SocialMetadataHelper is made around the shared ObjectMapper for every presenter
        // built here.
        return new ProfileSocialNetworksPresenterImpl(context, userProfileProvider, new SocialMetadataHelper(mapper),
                appSettingsProvider);
    }

    @Provides
    SocialNetworkConnectorPresenter socialNetworkConnectorPresenter(UserProfileProvider userProfileProvider) {
        // A fresh presenter per injection over the shared profile provider.
        return new SocialNetworkConnectorPresenterImpl(userProfileProvider);
    }

    @Provides @AppStageScope
    ChannelListProvider channelListProvider(Dispatcher dispatcher, Cursor<ChannelListState> channels) {
        // Stage-scoped, so the navigation provider, the channel list presenter and the chat
        // message handler all see one channel list.
        return new ChannelListProvider(dispatcher, channels);
    }

    @Provides @AppStageScope
    NavigationProvider navigationProvider(Context context, Dispatcher dispatcher, Cursor<AppNavigation.State> navigation,
                                          AppConfigsProvider appConfigsProvider, AppSettingsProvider appSettingsProvider,
                                          ChannelListProvider channelListProvider, UserProfileProvider userProfileProvider) {
        // Every provider it takes is stage-scoped, so navigation reads the same config, settings,
        // channel and profile state that the stage's other screens change.
        return new NavigationProvider(context, dispatcher, navigation, appConfigsProvider, appSettingsProvider,
                channelListProvider, userProfileProvider);
    }

    @Provides
    MenuNavigationPresenter menuNavigationPresenter(@EventId @Nullable String eventId, EventsProvider eventsProvider,
                                                    AppSettingsProvider appSettingsProvider, AppMetadataHelper appMetadataHelper,
                                                    UserProfileProvider userProfileProvider,
                                                    UserAttendeeProvider userAttendeeProvider,
                                                    NavigationProvider navigationProvider,
                                                    ChannelListProvider channelListProvider) {
        // Receives the raw event id, which may be null, together with the shared providers,
        // including the NavigationProvider built above.
        return new MenuNavigationPresenterImpl(eventId, eventsProvider, appSettingsProvider, appMetadataHelper,
                userProfileProvider, userAttendeeProvider, navigationProvider, channelListProvider);
    }

    @Provides
    MenuHeaderPresenter menuHeaderPresenter(@EventId @Nullable String eventId, UserProfileProvider userProfileProvider,
                                            UserAttendeeProvider userAttendeeProvider, FlowUtils flowUtils,
                                            AppMetadataHelper appMetadataHelper) {
        // Takes the raw event id, which may be null, and no NavigationProvider.
        return new MenuHeaderPresenterImpl(eventId, userProfileProvider, userAttendeeProvider, flowUtils, appMetadataHelper);
    }

    // timeline

    private static HandlerThread persistThread;

    /** Writes of the persisted datasets run one after another off the main thread. */
    @Provides @AppStageScope
    Handler persistWriteHandler() {
        // Locks on the class rather than on this instance, because persistThread is static and
        // every stage's module instance can reach this block.
        synchronized (AppStageModule.class) {
            // The thread is made once per process: the first stage that asks starts it, and later
            // stages reuse it, so writes from all stages queue on one looper.
            if (persistThread == null) {
                persistThread = new HandlerThread("persist");
                // start must come before getLooper below. HandlerThread.getLooper waits for a
                // started thread to prepare its looper.
                persistThread.start();
            }
            // Each stage gets a new Handler, but all of them target the same looper. Posts from
            // different stages therefore still run one at a time, in the order they were posted.
            return new Handler(persistThread.getLooper());
        }
    }

    @Provides @AppStageScope
    TimelineReactiveDataset timelineReactiveDataset(RpcApi rpcApi, SharedPreferences prefs, ObjectMapper mapper,
                                                    Handler persistWriteHandler) {
        // Stage-scoped and given the stage preferences, so each app or event keeps its timeline
        // data under its own file. Writes are handed to the shared persist handler.
        return new TimelineReactiveDataset(rpcApi, prefs, mapper, persistWriteHandler);
    }

    @Provides @AppStageScope
    TimelinePollsReactiveDataset timelinePollsReactiveDataset(SharedPreferences prefs, ObjectMapper mapper,
                                                              Handler persistWriteHandler, RpcApi rpcApi) {
        // Follows the same pattern as the timeline dataset: stage file, shared mapper, persist
        // write handler and event-bound RpcApi.
        return new TimelinePollsReactiveDataset(prefs, mapper, persistWriteHandler, rpcApi);
    }

    @Provides @AppStageScope
    SponsorAdsReactiveDataset sponsorAdsReactiveDataset(SharedPreferences prefs, ObjectMapper mapper,
                                                        Handler persistWriteHandler, RpcApi rpcApi) {
        // The single ads dataset of the stage, shared by TimeLineAgregator and AdsProvider.
        return new SponsorAdsReactiveDataset(prefs, mapper, persistWriteHandler, rpcApi);
    }

    @Provides @AppStageScope
    RecentAttendeeAgregator recentAttendeeAgregator(AppSettingsProvider appSettingsProvider, ObjectMapper mapper,
                                                    SharedPreferences prefs, RpcApi rpcApi) {
        // Uses the stage preferences and RpcApi but is given no write handler, unlike the reactive
        // datasets above.
        return new RecentAttendeeAgregator(appSettingsProvider, mapper, prefs, rpcApi);
    }

    @Provides @AppStageScope
    TimeLineCustomItemsProvider timeLineCustomItemsProvider(SharedPreferences prefs, UserProfileProvider userProfileProvider,
                                                            ObjectMapper mapper) {
        // Created with the no-argument constructor and then given its three fields directly. None
        // of them is set while the constructor runs, so the object can only use them after this
        // method fills them in.
        TimeLineCustomItemsProvider provider = new TimeLineCustomItemsProvider();
        provider.mSharedPreferences = prefs;
        provider.userProfileProvider = userProfileProvider;
        provider.mObjectMapper = mapper;
        // Returned only after all three fields are set. Being scoped, this filled instance is the
        // one TimeLineAgregator receives.
        return provider;
    }

    @Provides @AppStageScope
    LocalTimelineManager localTimelineManager(UserAttendeeProvider userAttendeeProvider, RpcApi rpcApi,
                                              TimelineReactiveDataset timelineDataset, ImageUploader imageUploader,
                                              Context context) {
        // Shares the stage's TimelineReactiveDataset with TimeLineAgregator, so local posts and
        // the aggregated timeline work on the same dataset object.
        return new LocalTimelineManager(userAttendeeProvider, rpcApi, timelineDataset, imageUploader, context);
    }

    @Provides @AppStageScope
    TimeLineAgregator timeLineAgregator(AppConfigsProvider configProvider, TimelineReactiveDataset timelineDataset,
                                        TimeLineCustomItemsProvider customItemsProvider, ObjectMapper mapper,
                                        BriefcaseHelper briefcaseHelper, LocalTimelineManager localTimelineManager,
                                        TimelinePollsReactiveDataset pollsDataset, SponsorAdsReactiveDataset adsDataset,
                                        RecentAttendeeAgregator recentAttendeeAgregator) {
        // Dagger creates every scoped dependency before this call. The aggregator then holds the
        // same datasets, custom items provider and local manager that the rest of the stage uses.
        return new TimeLineAgregator(configProvider, timelineDataset, customItemsProvider, mapper, briefcaseHelper,
                localTimelineManager, pollsDataset, adsDataset, recentAttendeeAgregator);
    }

    @Provides
    PostActionPresenter postActionPresenter(Context context, RpcApi rpcApi, AppMetadataHelper metadataHelper,
                                            BriefcaseHelper briefcaseHelper) {
        // A fresh presenter per injection. It gets the application Context and the stage's
        // event-bound RpcApi.
        return new PostActionPresenterImpl(context, rpcApi, metadataHelper, briefcaseHelper);
    }

    @Provides
    CreatePostPresenter createPostPresenter(UserProfileProvider userProfileProvider) {
        // A fresh presenter per injection over the shared profile provider.
        return new CreatePostPresenterImpl(userProfileProvider);
    }

    @Provides
    LikesListPresenter likesListPresenter(RpcApi rpcApi, UserAttendeeProvider userAttendeeProvider) {
        // A fresh presenter per injection, using the stage RpcApi and the shared attendee
        // provider.
        return new LikesListPresenterImpl(rpcApi, userAttendeeProvider);
    }

    @Provides @AppStageScope
    AttendeesProvider attendeesProvider(Cursor<Attendees.State> attendees, Dispatcher dispatcher, RpcApi rpcApi) {
        // Stage-scoped, so attendee lists, the host screen, the HLS player, virtual session access
        // and meet-now actions share one attendees provider.
        return new AttendeesProvider(attendees, dispatcher, rpcApi);
    }

    @Provides
    AttendeesPresenter attendeesPresenter(Context context, AttendeesProvider attendeesProvider, FlowUtils flowUtils,
                                          FollowBookmarkController bookmarkController,
                                          AppSettingsProvider appSettingsProvider) {
        // Each presenter also gets a new FollowBookmarkController, keyed by the briefcase id.
        return new AttendeesPresenterImpl(context, attendeesProvider, flowUtils, bookmarkController, appSettingsProvider);
    }

    @Provides
    AttendeeHostPresenter attendeeHostPresenter(Context context, AttendeesProvider attendeesProvider,
                                                AppSettingsProvider appSettingsProvider) {
        // A fresh presenter over the shared attendees and settings providers.
        return new AttendeeHostPresenterImpl(context, attendeesProvider, appSettingsProvider);
    }

    @Provides
    LeaderboardPresenter leaderboardPresenter(Cursor<Leaderboard.State> leaderboard, Dispatcher dispatcher,
                                              AppSettingsProvider appSettingsProvider,
                                              UserAttendeeProvider userAttendeeProvider) {
        // Reads the leaderboard cursor directly and dispatches on the unqualified Dispatcher.
        return new LeaderboardPresenterImpl(leaderboard, dispatcher, appSettingsProvider, userAttendeeProvider);
    }

    @Provides
    MentionAttendeesPresenter mentionAttendeesPresenter(AppSettingsProvider appSettingsProvider, RpcApi rpcApi) {
        // A fresh presenter per injection, searching through the stage RpcApi.
        return new MentionAttendeesPresenterImpl(appSettingsProvider, rpcApi);
    }

    @Provides
    AttendeeInfoController attendeeInfoController(MembersInjector<AttendeeInfoController> injector) {
        // Created through its no-argument constructor. The MembersInjector then fills its injected
        // fields from this stage's graph, and injectMembers must run before the controller is
        // handed out or those fields stay unset. Unscoped, so each request gives a new controller.
        AttendeeInfoController controller = new AttendeeInfoController();
        injector.injectMembers(controller);
        return controller;
    }

    @Provides
    AttendeeSocialPanelPresenter attendeeSocialPanelPresenter(ObjectMapper mapper, AppSettingsProvider appSettingsProvider) {
        // As in the social networks presenter, it gets a new SocialMetadataHelper around the
        // shared mapper.
        return new AttendeeSocialPanelPresenterImpl(new SocialMetadataHelper(mapper), appSettingsProvider);
    }

    @Provides
    GuideActionMenuController<Attendee> attendeeMenuController(FollowBookmarkController bookmarkController) {
        // The attendee, speaker and place menu controllers are the same class with different type
        // arguments. Dagger treats each parameterized type as its own key, so all three bindings
        // can exist side by side.
        return new GuideActionMenuController<>(bookmarkController);
    }

    @Provides @AppStageScope
    ConversationListProvider conversationListProvider(Dispatcher dispatcher, Cursor<ConversationListState> conversationList,
                                                      Cursor<ChatPermissionsState> permissions,
                                                      Cursor<ConversationSearchState> search) {
        // One list provider per stage. It combines the conversation list, chat permissions and
        // conversation search cursors.
        return new ConversationListProvider(dispatcher, conversationList, permissions, search);
    }

    @Provides
    AttendeeQRCodesPresenter attendeeQRCodesPresenter(UserAttendeeProvider userAttendeeProvider) {
        // A fresh presenter per injection over the shared attendee provider.
        return new AttendeeQRCodesPresenterImpl(userAttendeeProvider);
    }

    @Provides
    AttendeeSearchPresenter attendeeSearchPresenter(RpcApi rpcApi, UserProfileProvider userProfileProvider) {
        // A fresh presenter per injection, searching through the stage RpcApi.
        return new AttendeeSearchPresenterImpl(rpcApi, userProfileProvider);
    }

    @Provides @AppStageScope
    ConversationProvider conversationProvider(Dispatcher dispatcher, Cursor<ConversationsState> conversations,
                                              UserProfileProvider userProfileProvider) {
        // Stage-scoped, so chat, the conversation and channel lists, the notifications list and
        // ChatMessageHandler all share one conversation provider.
        return new ConversationProvider(dispatcher, conversations, userProfileProvider);
    }

    @Provides @AppStageScope
    ChatProvider chatProvider(Dispatcher dispatcher, Cursor<ChatState> chat, Cursor<ChatListState> chatList,
                              UserProfileProvider userProfileProvider) {
        // Reads both the chat cursor and the chat list cursor, and is shared by chat presenters
        // and ChatMessageHandler.
        return new ChatProvider(dispatcher, chat, chatList, userProfileProvider);
    }

    @Provides @AppStageScope
    ConversationsBlocksProvider conversationsBlocksProvider(@ForApplication Dispatcher dispatcher,
                                                            Cursor<ChatBlocks.State> blocks, @ForApplication RpcApi rpcApi) {
        // Like UserProfileProvider, it uses the @ForApplication Dispatcher and RpcApi instead of
        // the stage-bound ones.
        return new ConversationsBlocksProvider(dispatcher, blocks, rpcApi);
    }

    @Provides
    ChatPresenter chatPresenter(Context context, UserProfileProvider userProfileProvider,
                                ConversationProvider conversationProvider, ChatProvider chatProvider) {
        // A fresh presenter per injection, wired to the stage's shared chat and conversation
        // providers.
        return new ChatPresenterImpl(context, userProfileProvider, conversationProvider, chatProvider);
    }

    @Provides
    ChatBlocksPresenter chatBlocksPresenter(ConversationsBlocksProvider blocksProvider,
                                            ConversationProvider conversationProvider, UserProfileProvider userProfileProvider) {
        // Combines the shared blocks, conversation and profile providers.
        return new ChatBlocksPresenterImpl(blocksProvider, conversationProvider, userProfileProvider);
    }

    @Provides @AppStageScope
    MeetingsProvider meetingsProvider(Dispatcher dispatcher, Cursor<MeetingState> meeting) {
        // The single meetings provider of the stage, shared by MeetingsController, the meeting
        // presenter and meet-now settings.
        return new MeetingsProvider(dispatcher, meeting);
    }

    @Provides @AppStageScope
    LiveSwitchProvider liveSwitchProvider(Context context, UserProfileProvider userProfileProvider) {
        // Stage-scoped, so the meeting presenter and MeetingsController hold the same
        // LiveSwitchProvider.
        return new LiveSwitchProvider(context, userProfileProvider);
    }

    @Provides
    MeetingFailedPresenter meetingFailedPresenter(ConversationListProvider conversationListProvider) {
        // A fresh presenter over the shared conversation list provider.
        return new MeetingFailedPresenterImpl(conversationListProvider);
    }

    @Provides @AppStageScope
    MeetNowProvider meetNowProvider(Dispatcher dispatcher, Cursor<MeetNowOrganizationsState> organizations,
                                    Cursor<MeetNowRepresentativesState> representatives, Cursor<HubSettings> settings) {
        // Reads the organizations, representatives and hub settings cursors. Sponsor, exhibitor
        // and meet-now presenters all share this one instance.
        return new MeetNowProvider(dispatcher, organizations, representatives, settings);
    }

    @Provides
    MeetNowOrganizationsPresenter meetNowOrganizationsPresenter(MeetNowProvider meetNowProvider,
                                                                AppSettingsProvider settingsProvider) {
        // A fresh presenter over the shared meet-now and settings providers.
        return new MeetNowOrganizationsPresenterImpl(meetNowProvider, settingsProvider);
    }

    @Provides @AppStageScope
    MeetingServiceManager meetingServiceManager(@EventId @Nullable String eventId, Context context) {
        // Receives the raw event id, which may be null, rather than the briefcase id.
        return new MeetingServiceManager(eventId, context);
    }

    @Provides @AppStageScope
    FloatingWindowManager floatingWindowManager(Context context) {
        // One floating window manager per stage, shared by the live stream provider, the floating
        // window presenter and the event list presenters.
        return new FloatingWindowManager(context);
    }

    @Provides @AppStageScope
    HLSPlayerProvider hlsPlayerProvider(Context context, RpcApi rpcApi) {
        // Stage-scoped player provider that uses the event-bound RpcApi.
        return new HLSPlayerProvider(context, rpcApi);
    }

    @Provides @AppStageScope
    WebPlayerProvider webPlayerProvider(Context context, ObjectMapper mapper) {
        // Stage-scoped, with no RpcApi; it works from Context and the shared ObjectMapper.
        return new WebPlayerProvider(context, mapper);
    }

    @Provides @AppStageScope
    ZoomProvider zoomProvider(Context context, Cursor<LiveStreamState> liveStream, RpcApi rpcApi) {
        // Reads the same LiveStreamState cursor that LiveStreamProvider is given.
        return new ZoomProvider(context, liveStream, rpcApi);
    }

    @Provides @AppStageScope
    LiveStreamProvider liveStreamProvider(Dispatcher dispatcher, Cursor<LiveStreamState> liveStream,
                                          Cursor<AppConfigs.State> configs, ZoomProvider zoomProvider,
                                          HLSPlayerProvider hlsPlayerProvider, WebPlayerProvider webPlayerProvider,
                                          FloatingWindowManager floatingWindowManager,
                                          MeetingServiceManager meetingServiceManager) {
        // Asking for this makes Dagger create, if not yet made, the Zoom, HLS and web player
        // providers, the floating window manager and the meeting service manager. Each of these is
        // stage-scoped, so the live stream provider holds the same ones the player presenters use.
        return new LiveStreamProvider(dispatcher, liveStream, configs, zoomProvider, hlsPlayerProvider,
                webPlayerProvider, floatingWindowManager, meetingServiceManager);
    }

    @Provides
    HLSPlayerPresenter hlsPlayerPresenter(HLSPlayerProvider hlsPlayerProvider, AttendeesProvider attendeesProvider) {
        // A fresh presenter over the shared HLS player and attendees providers.
        return new HLSPlayerPresenterImpl(hlsPlayerProvider, attendeesProvider);
    }

    @Provides
    WebPlayerPresenter webPlayerPresenter(WebPlayerProvider webPlayerProvider) {
        // A fresh presenter over the shared web player provider.
        return new WebPlayerPresenterImpl(webPlayerProvider);
    }

    @Provides
    SessionPlayerPresenter sessionPlayerPresenter(@EventId @Nullable String eventId, LiveStreamProvider liveStreamProvider,
                                                  UserAttendeeProvider userAttendeeProvider, KeenHelper keenHelper) {
        // Makes its own SessionAttendanceTracker with the same three values that
        // sessionAttendanceTracker uses, instead of asking for that binding. Each player presenter
        // therefore holds a tracker that nothing else shares.
        return new SessionPlayerPresenterImpl(eventId, liveStreamProvider,
                new SessionAttendanceTracker(eventId, userAttendeeProvider, keenHelper));
    }

    @Provides
    FloatingWindowPresenter floatingWindowPresenter(Context context, FloatingWindowManager floatingWindowManager,
                                                    LiveStreamProvider liveStreamProvider) {
        // A fresh presenter over the stage's single floating window manager and live stream
        // provider.
        return new FloatingWindowPresenterImpl(context, floatingWindowManager, liveStreamProvider);
    }

    @Provides
    VirtualSessionAccessPresenter virtualSessionAccessPresenter(AppConfigsProvider appConfigsProvider,
                                                                LiveStreamProvider liveStreamProvider,
                                                                AttendeesProvider attendeesProvider) {
        // Shares the configs, live stream and attendees providers with the stage's other screens.
        return new VirtualSessionAccessPresenterImpl(appConfigsProvider, liveStreamProvider, attendeesProvider);
    }

    @Provides
    ZoomPlayerPresenter zoomPlayerPresenter(Context context, ZoomProvider zoomProvider,
                                            UserProfileProvider userProfileProvider) {
        // A fresh presenter over the shared Zoom provider, with the app Context and the profile
        // provider.
        return new ZoomPlayerPresenterImpl(context, zoomProvider, userProfileProvider);
    }

    @Provides
    ZoomViewModePresenter zoomViewModePresenter(ZoomProvider zoomProvider) {
        // Shares the stage's ZoomProvider with the Zoom player presenter and LiveStreamProvider.
        return new ZoomViewModePresenterImpl(zoomProvider);
    }

    @Provides
    MenuNavigationEventsPresenter menuNavigationEventsPresenter(@AppId String appId,
                                                                @ForApplication SharedPreferences globalPreferences,
                                                                EventsProvider eventsProvider,
                                                                AppConfigsProvider appConfigsProvider,
                                                                LiveStreamProvider liveStreamProvider) {
        // Only the configs and live stream providers go through the constructor. The other three
        // values are set on fields afterwards, so the constructor cannot use them.
        MenuNavigationEventsPresenterImpl presenter = new MenuNavigationEventsPresenterImpl(appConfigsProvider,
                liveStreamProvider);
        presenter.appId = appId;
        // This is the app-wide @ForApplication preferences, not the stage file.
        presenter.globalPreferences = globalPreferences;
        presenter.eventsProvider = eventsProvider;
        return presenter;
    }

    @Provides @AppStageScope
    MeetingsController meetingsController(@EventId @Nullable String eventId, @AppId String appId, Context context,
                                          LiveSwitchProvider liveSwitchProvider, MeetingsProvider meetingsProvider,
                                          LiveStreamProvider liveStreamProvider) {
        // Takes both the raw event id, which may be null, and the app id, along with the three
        // shared providers it coordinates.
        return new MeetingsController(eventId, appId, context, liveSwitchProvider, meetingsProvider, liveStreamProvider);
    }

    @Provides
    MeetingPresenter meetingPresenter(Context context, MeetingsProvider meetingsProvider,
                                      LiveSwitchProvider liveSwitchProvider, MeetingServiceManager meetingServiceManager,
                                      AppSettingsProvider appSettingsProvider) {
        // A fresh presenter per injection. Its meetings, LiveSwitch, service manager and settings
        // providers are the stage's shared ones.
        return new MeetingPresenterImpl(context, meetingsProvider, liveSwitchProvider, meetingServiceManager,
                appSettingsProvider);
    }

    @Provides
    MeetNowAttendeesPresenter meetNowAttendeesPresenter(MeetNowProvider meetNowProvider,
                                                        UserAttendeeProvider userAttendeeProvider) {
        // The MeetNowAttendeesPresenter interface is bound to MeetNowMembersPresenterImpl.
        return new MeetNowMembersPresenterImpl(meetNowProvider, userAttendeeProvider);
    }

    @Provides
    MeetNowActionsPresenter meetNowActionsPresenter(ConversationListProvider conversationListProvider,
                                                    AttendeesProvider attendeesProvider) {
        // A fresh presenter per injection over the shared conversation list and attendees
        // providers.
        return new MeetNowActionsPresenterImpl(conversationListProvider, attendeesProvider);
    }

    @Provides
    GuideActionMenuController<Speaker> speakerMenuController(FollowBookmarkController bookmarkController) {
        // Gives speakers their own menu controller binding over a new bookmark controller.
        return new GuideActionMenuController<>(bookmarkController);
    }

    @Provides
    EventsSearchPresenter eventsSearchPresenter(@AppId String appId, @ForApplication SharedPreferences preferences,
                                                EventsProvider eventsProvider, Cursor<AppNavigation.State> navigation) {
        // Gets the app id and the app-wide preferences rather than the stage file, plus the
        // navigation cursor.
        return new EventsSearchPresenterImpl(appId, preferences, eventsProvider, navigation);
    }

    @Provides @AppStageScope
    ParticipantListProvider participantListProvider(Dispatcher dispatcher, Cursor<ParticipantListState> participants) {
        // Stage-scoped, so chat details and the participant list read one participant provider.
        return new ParticipantListProvider(dispatcher, participants);
    }

    @Provides
    ConversationListPresenter conversationListPresenter(Context context, @EventId @Nullable String eventId,
                                                        UserProfileProvider userProfileProvider, AppMetadataHelper appMetadataHelper,
                                                        ConversationListProvider conversationListProvider,
                                                        ConversationProvider conversationProvider) {
        // Receives the raw event id, which may be null, with the shared profile, metadata and
        // conversation providers.
        return new ConversationListPresenterImpl(context, eventId, userProfileProvider, appMetadataHelper,
                conversationListProvider, conversationProvider);
    }

    @Provides
    ChannelListPresenter channelListPresenter(Context context, UserProfileProvider userProfileProvider,
                                              ChannelListProvider channelListProvider, ConversationProvider conversationProvider) {
        // A fresh presenter over the shared channel list and conversation providers.
        return new ChannelListPresenterImpl(context, userProfileProvider, channelListProvider, conversationProvider);
    }

    @Provides
    ChatDetailsPresenter chatDetailsPresenter(UserProfileProvider userProfileProvider, ConversationProvider conversationProvider,
                                              ConversationListProvider conversationListProvider,
                                              ParticipantListProvider participantListProvider) {
        // Uses three of the stage's chat-related providers plus the profile provider.
        return new ChatDetailsPresenterImpl(userProfileProvider, conversationProvider, conversationListProvider,
                participantListProvider);
    }

    @Provides
    ParticipantListPresenter participantListPresenter(UserProfileProvider userProfileProvider,
                                                      ConversationProvider conversationProvider,
                                                      ParticipantListProvider participantListProvider) {
        // A fresh presenter over the shared participant list provider.
        return new ParticipantListPresenterImpl(userProfileProvider, conversationProvider, participantListProvider);
    }

    @Provides
    ConversationCreatePresenter conversationCreatePresenter(@EventId @Nullable String eventId, AppMetadataHelper appMetadataHelper,
                                                            UserProfileProvider userProfileProvider,
                                                            ConversationListProvider conversationListProvider,
                                                            ConversationProvider conversationProvider) {
        // Like the conversation list, it gets the raw event id, which may be null.
        return new ConversationCreatePresenterImpl(eventId, appMetadataHelper, userProfileProvider, conversationListProvider,
                conversationProvider);
    }

    @Provides
    SuggestedConversationsPresenter suggestedConversationsPresenter(ConversationListProvider conversationListProvider) {
        // A fresh presenter over the shared conversation list provider.
        return new SuggestedConversationsPresenterImpl(conversationListProvider);
    }

    @Provides
    ParticipantChipsPresenter participantChipsPresenter() {
        // Has no dependencies, so each injection is a plain new instance.
        return new ParticipantChipsPresenterImpl();
    }

    @Provides
    ChatParticipantPresenter chatParticipantPresenter(RpcApi rpcApi, UserProfileProvider userProfileProvider) {
        // A fresh presenter using the stage RpcApi and shared profile provider.
        return new ChatParticipantPresenterImpl(rpcApi, userProfileProvider);
    }

    @Provides
    EventBlocksPresenter eventBlocksPresenter(ConversationsBlocksProvider blocksProvider) {
        // Shares ConversationsBlocksProvider with ChatBlocksPresenter.
        return new EventBlocksPresenterImpl(blocksProvider);
    }

    @Provides
    MeetNowSettingsPresenter meetNowSettingsPresenter(UserAttendeeProvider userAttendeeProvider,
                                                      MeetingsProvider meetingsProvider,
                                                      MeetingServiceManager meetingServiceManager,
                                                      LiveStreamProvider liveStreamProvider,
                                                      FloatingWindowManager floatingWindowManager) {
        // Created through the static creation method of MeetNowSettingsPresenterImpl_Factory,
        // using five stage-scoped providers in the order given.
        return MeetNowSettingsPresenterImpl_Factory.newMeetNowSettingsPresenterImpl(userAttendeeProvider,
                meetingsProvider, meetingServiceManager, liveStreamProvider, floatingWindowManager);
    }

    @Provides
    EventsLocalListPresenter eventsLocalListPresenter(AppConfigsProvider appConfigsProvider, EventsProvider eventsProvider,
                                                      LiveStreamProvider liveStreamProvider,
                                                      FloatingWindowManager floatingWindowManager,
                                                      Cursor<FlavorAppState> flavor) {
        // A fresh presenter over shared stage providers, with the flavor cursor handed straight
        // through.
        return new EventsLocalListPresenterImpl(appConfigsProvider, eventsProvider, liveStreamProvider,
                floatingWindowManager, flavor);
    }

    @Provides
    CameraConfigProvider cameraConfigProvider(@ForApplication Dispatcher dispatcher, Cursor<CameraState> camera) {
        // Unscoped, unlike most providers in this module, so each injection makes a new
        // CameraConfigProvider. Camera presenters do not share one instance and only meet through
        // the camera cursor and the @ForApplication Dispatcher.
        return new CameraConfigProvider(dispatcher, camera);
    }

    @Provides
    CameraPresenter cameraPresenter(Context context, CameraConfigProvider cameraConfigProvider) {
        // Each camera presenter gets its own new config provider from cameraConfigProvider.
        return new CameraPresenterImpl(context, cameraConfigProvider);
    }

    @Provides
    ImageCropPresenter imageCropPresenter() {
        // Has no dependencies, so each injection is a plain new instance.
        return new ImageCropPresenterImpl();
    }

    @Provides
    ActivityStreamProvider activityStreamProvider(@EventId @Nullable String eventId, Dispatcher dispatcher,
                                                  Cursor<ActivityStreamState> activityStream,
                                                  Cursor<UserAttendee.State> attendee) {
        // Also unscoped and keyed by the raw event id, which may be null. BuildPostPresenter and
        // SessionActivityStreamPresenter each get their own instance, and shared data lives only
        // in the activity stream and attendee cursors.
        return new ActivityStreamProvider(eventId, dispatcher, activityStream, attendee);
    }

    @Provides
    PostDetailsProvider postDetailsProvider(Context context, AppMetadataHelper metadataHelper, Dispatcher dispatcher,
                                            Cursor<ActivityPostState> activityPost, Cursor<UserAttendee.State> attendee) {
        // Unscoped as well, so the edit, activity stream and post presenters each hold a separate
        // PostDetailsProvider over the same activity post cursor.
        return new PostDetailsProvider(context, metadataHelper, dispatcher, activityPost, attendee);
    }

    @Provides
    BuildPostPresenter buildPostPresenter(Context context, AppSettingsProvider appSettingsProvider,
                                          UserProfileProvider userProfileProvider,
                                          ActivityStreamProvider activityStreamProvider) {
        // Gets a new ActivityStreamProvider built just for this presenter.
        return new BuildPostPresenterImpl(context, appSettingsProvider, userProfileProvider, activityStreamProvider);
    }

    @Provides
    EditPostPresenter editPostPresenter(Context context, PostDetailsProvider postDetailsProvider) {
        // Gets a new PostDetailsProvider built just for this presenter.
        return new EditPostPresenterImpl(context, postDetailsProvider);
    }

    @Provides
    SessionActivityStreamPresenter sessionActivityStreamPresenter(Context context, KeenHelper keenHelper,
                                                                  ActivityStreamProvider activityStreamProvider,
                                                                  PostDetailsProvider postDetailsProvider,
                                                                  UserAttendeeProvider attendeeProvider,
                                                                  AppSettingsProvider appSettingsProvider,
                                                                  FlowUtils flowUtils) {
        // Gets one new ActivityStreamProvider and one new PostDetailsProvider, which other
        // presenters do not hold.
        return new SessionActivityStreamPresenterImpl(context, keenHelper, activityStreamProvider, postDetailsProvider,
                attendeeProvider, appSettingsProvider, flowUtils);
    }

    @Provides
    SessionPostPresenter sessionPostPresenter(Context context, KeenHelper keenHelper,
                                              AppSettingsProvider appSettingsProvider,
                                              UserAttendeeProvider attendeeProvider,
                                              PostDetailsProvider postDetailsProvider, FlowUtils flowUtils) {
        // Gets a new PostDetailsProvider of its own, separate from the one the activity stream
        // presenter holds.
        return new SessionPostPresenterImpl(context, keenHelper, appSettingsProvider, attendeeProvider,
                postDetailsProvider, flowUtils);
    }

    @Provides
    NotificationMessageHandler notificationMessageHandler(Context context, @ForApplication SharedPreferences preferences,
                                                          @ForApplication RpcApi rpcApi, AppMetadataHelper appMetadataHelper,
                                                          NotificationsProvider notificationsProvider) {
        // Mixes app-wide bindings, namely the @ForApplication preferences and RpcApi, with the
        // stage-scoped NotificationsProvider that the notification screens also use.
        return new NotificationMessageHandler(context, preferences, rpcApi, appMetadataHelper, notificationsProvider);
    }

    @Provides
    ChatMessageHandler chatMessageHandler(Context context, @ForApplication SharedPreferences preferences,
                                          UserProfileProvider userProfileProvider,
                                          ConversationListProvider conversationListProvider,
                                          ChannelListProvider channelListProvider,
                                          ConversationProvider conversationProvider, ChatProvider chatProvider) {
        // Gets the app-wide preferences and the same scoped chat, conversation and channel
        // providers that the chat screens read.
        return new ChatMessageHandler(context, preferences, userProfileProvider, conversationListProvider,
                channelListProvider, conversationProvider, chatProvider);
    }

    @Provides
    EventCardPresenter eventCardPresenter(@ForApplication SharedPreferences preferences,
                                          Cursor<AppearanceSettings.Colors> colorsCursor, EventsProvider eventsProvider,
                                          UserProfileProvider userProfileProvider, FlowUtils flowUtils,
                                          KeenHelper keenHelper) {
        // Gets the app-wide preferences rather than the stage file, plus the colors cursor and the
        // shared events and profile providers.
        return new EventCardPresenterImpl(preferences, colorsCursor, eventsProvider, userProfileProvider, flowUtils,
                keenHelper);
    }

    @Provides
    FeaturePresenter featurePresenter(Cursor<AppearanceSettings.Colors> colorsCursor) {
        // Each feature presenter reads the shared colors cursor.
        return new FeaturePresenterImpl(colorsCursor);
    }

    @Provides
    EventCodePresenter.FindEventPresenter findEventPresenter(RpcApi rpcApi) {
        // Binds the FindEventPresenter nested interface of EventCodePresenter. It looks events up
        // through the stage's event-bound RpcApi.
        return new FindEventPresenterImpl(rpcApi);
    }

    @Provides
    EventCodePresenter.EventPasswordPresenter eventPasswordPresenter(EventsProvider eventsProvider) {
        // Binds the EventPasswordPresenter nested interface of EventCodePresenter, over the shared
        // EventsProvider.
        return new EventPasswordPresenterImpl(eventsProvider);
    }

    @Provides
    GuideActionMenuController<Place> placeMenuController(FollowBookmarkController bookmarkController) {
        // The place menu controller binding, built like the attendee and speaker ones over a new
        // bookmark controller.
        return new GuideActionMenuController<>(bookmarkController);
    }

    @Provides @AppStageScope
    NewsProvider newsProvider(Cursor<NewsState> news, Dispatcher dispatcher) {
        // One news provider per stage, over the news cursor.
        return new NewsProvider(news, dispatcher);
    }

    @Provides
    NewsPresenter newsPresenter(NewsProvider newsProvider) {
        // A fresh presenter over the shared news provider.
        return new NewsPresenterImpl(newsProvider);
    }

    @Provides @AppStageScope
    TwitterProvider twitterProvider(Cursor<TwitterState> twitter, Dispatcher dispatcher) {
        // One twitter provider per stage, over the twitter cursor.
        return new TwitterProvider(twitter, dispatcher);
    }

    @Provides
    TwitterPresenter twitterPresenter(TwitterProvider twitterProvider) {
        // A fresh presenter over the shared twitter provider.
        return new TwitterPresenterImpl(twitterProvider);
    }

    @Provides
    TicketRegistrationPresenter ticketRegistrationPresenter(ScheduleProvider scheduleProvider,
                                                            ScheduleConfigsProvider scheduleConfigsProvider) {
        // Uses the same two schedule providers as the ticket modification presenter.
        return new TicketRegistrationPresenterImpl(scheduleProvider, scheduleConfigsProvider);
    }

    @Provides
    RegistrationCompletedPresenter registrationCompletedPresenter(UserProfileProvider userProfileProvider,
                                                                  ScheduleConfigsProvider scheduleConfigsProvider) {
        // A fresh presenter over the shared profile and schedule configs providers.
        return new RegistrationCompletedPresenterImpl(userProfileProvider, scheduleConfigsProvider);
    }

    @Provides @AppStageScope
    RatingProvider ratingProvider(RpcApi rpcApi, Cursor<HubSettings> settings, Cursor<Briefcases.State> briefcases) {
        // Stage-scoped, so the sponsor, exhibitor and rating presenters share it. It reads the hub
        // settings and briefcases cursors and calls the stage RpcApi.
        return new RatingProvider(rpcApi, settings, briefcases);
    }

    @Provides @AppStageScope
    AdsProvider adsProvider(Cursor<Briefcases.State> briefcases, SponsorAdsReactiveDataset adsDataset) {
        // Stage-scoped, so it shares the SponsorAdsReactiveDataset with TimeLineAgregator.
        return new AdsProvider(briefcases, adsDataset);
    }

    @Provides @AppStageScope
    BookmarksNotesProvider bookmarksNotesProvider(Cursor<Briefcases.State> briefcases, BriefcaseHelper briefcaseHelper) {
        // Stage-scoped, over the briefcases cursor and the BriefcaseHelper.
        return new BookmarksNotesProvider(briefcases, briefcaseHelper);
    }

    @Provides
    GuideItemMenuPresenter guideItemMenuPresenter(Context context, @BriefcaseEventId String eventId,
                                                  BookmarksNotesProvider bookmarksNotesProvider) {
        // The parameter named eventId receives the briefcase id, so on an app stage it is "s_"
        // plus the app id.
        return new GuideItemMenuPresenterImpl(context, eventId, bookmarksNotesProvider);
    }

    @Provides
    SponsorPresenter sponsorPresenter(@EventId @Nullable String eventId, Context context, KeenHelper keenHelper,
                                      AppConfigsProvider appConfigsProvider, AdsProvider adsProvider,
                                      RatingProvider ratingProvider, MeetNowProvider meetNowProvider,
                                      UserAttendeeProvider attendeeProvider) {
        // Uses the raw event id, which may be null, together with the stage's shared configs, ads,
        // rating, meet-now and attendee providers.
        return new SponsorPresenterImpl(eventId, context, keenHelper, appConfigsProvider, adsProvider,
                ratingProvider, meetNowProvider, attendeeProvider);
    }

    @Provides
    ExhibitorPresenter exhibitorPresenter(@EventId @Nullable String eventId, Context context, KeenHelper keenHelper,
                                          AppConfigsProvider appConfigsProvider, AdsProvider adsProvider,
                                          RatingProvider ratingProvider, MeetNowProvider meetNowProvider,
                                          UserAttendeeProvider attendeeProvider) {
        // Takes the same eight dependencies in the same order as the sponsor presenter and shares
        // its scoped providers.
        return new ExhibitorPresenterImpl(eventId, context, keenHelper, appConfigsProvider, adsProvider,
                ratingProvider, meetNowProvider, attendeeProvider);
    }

    @Provides
    RatingPresenter ratingPresenter(@BriefcaseEventId String briefcaseEventId, BriefcaseHelper briefcaseHelper,
                                    AppConfigsProvider appConfigsProvider, RatingProvider ratingProvider) {
        // Keyed by the briefcase id, like the bookmark and reminder controllers, and shares the
        // RatingProvider with the sponsor and exhibitor presenters.
        return new RatingPresenterImpl(briefcaseEventId, briefcaseHelper, appConfigsProvider, ratingProvider);
    }
}
