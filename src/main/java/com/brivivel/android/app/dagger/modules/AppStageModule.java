package com.brivivel.android.app.dagger.modules;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.brivivel.android.app.dagger.AppStageScope;
import com.brivivel.android.app.dagger.annotations.BriefcaseEventId;
import com.brivivel.android.app.dagger.annotations.EventId;
import com.brivivel.android.app.data.tornezo.AppConfigs;
import com.brivivel.android.app.data.tornezo.AppSettings;
import com.brivivel.android.app.data.tornezo.meta.AppearanceSettings;
import com.brivivel.android.app.data.tornezo.meta.FlavorAppState;
import com.brivivel.android.app.data.tornezo.meta.GlobalAppState;
import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.mvp.ColorsPresenter;
import com.brivivel.android.app.mvp.ColorsPresenterImpl;
import com.brivivel.android.app.mvp.notifications.NotificationsPresenter;
import com.brivivel.android.app.mvp.notifications.NotificationsPresenterImpl;
import com.brivivel.android.app.mvp.search.GlobalSearchPresenter;
import com.brivivel.android.app.mvp.search.GlobalSearchPresenterImpl;
import com.brivivel.android.app.mvp.help.RequestDemoPresenter;
import com.brivivel.android.app.mvp.help.RequestDemoPresenterImpl;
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
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.data.tornezo.UserAttendee;
import com.brivivel.android.app.data.tornezo.meta.UserProfile;
import com.brivivel.android.app.providers.datasets.UserAttendeeProvider;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.helpers.EmailVerificationHelper;
import com.brivivel.android.app.data.tornezo.RemindersState;
import com.brivivel.android.app.data.tornezo.SchedulesState;
import com.brivivel.android.app.data.tornezo.TicketRegistration;
import com.brivivel.android.app.data.tornezo.meta.Briefcases;
import com.brivivel.android.app.mvp.schedule.ScheduleDayPresenter;
import com.brivivel.android.app.mvp.schedule.ScheduleDayPresenterImpl_Factory;
import com.brivivel.android.app.mvp.schedule.SessionRegistrationModificationPresenter;
import com.brivivel.android.app.mvp.schedule.SessionRegistrationModificationPresenterImpl;
import com.brivivel.android.app.mvp.schedule.UserTicketsPresenter;
import com.brivivel.android.app.mvp.schedule.UserTicketsPresenterImpl;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.datasets.RemindersProvider;
import com.brivivel.android.app.providers.datasets.ScheduleConfigsProvider;
import com.brivivel.android.app.providers.datasets.ScheduleProvider;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.brivivel.android.app.utils.SearchEngine_Factory;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.yheriatovych.tornezo.Cursor;
import com.yheriatovych.tornezo.Dispatcher;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;

/**
 * What one app stage (an app, or one event of it) has of its own: its ids, its preferences, the
 * API that sends its event with each call, and the presenters its screens are given.
 */
@Module
public class AppStageModule {

    private final String appId;
    @Nullable private final String eventId;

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
        return eventId != null ? eventId : "s_" + appId;
    }

    /**
     * LogoutHelper clears this file under the same name.
     */
    @Provides @AppStageScope
    SharedPreferences stagePreferences(Context context) {
        return context.getSharedPreferences(String.format("storate_%s_%s", appId, eventId), Context.MODE_PRIVATE);
    }

    @Provides @AppStageScope
    RequestManager requestManager(AccessManager accessManager, RpcHeaders headers, RpcApiClient client) {
        return new RequestManager(accessManager, headers.toBuilder().event(eventId).build(), client);
    }

    @Provides @AppStageScope
    RpcApi rpcApi(RequestManager requestManager) {
        return RpcApiHandler.create(requestManager);
    }

    @Provides
    ColorsPresenter colorsPresenter(Cursor<AppearanceSettings.Colors> colorsCursor) {
        return new ColorsPresenterImpl(colorsCursor);
    }

    @Provides
    NotificationsPresenter notificationsPresenter(NotificationsPresenterImpl presenter) {
        return presenter;
    }

    @Provides
    GlobalSearchPresenter globalSearchPresenter(Cursor<AppearanceSettings.Colors> colorsCursor, SearchEngine searchEngine) {
        return new GlobalSearchPresenterImpl(colorsCursor, searchEngine);
    }

    @Provides @AppStageScope
    AppConfigsProvider appConfigsProvider(Dispatcher dispatcher, Cursor<AppConfigs.State> configs) {
        return new AppConfigsProvider(dispatcher, configs);
    }

    @Provides @AppStageScope
    AppSettingsProvider appSettingsProvider(Dispatcher dispatcher, Cursor<AppSettings.State> settings,
                                            AppConfigsProvider configs) {
        return new AppSettingsProvider(dispatcher, settings, configs);
    }

    @Provides @AppStageScope
    UserProfileProvider userProfileProvider(@ForApplication RpcApi rpcApi, @ForApplication Dispatcher dispatcher,
                                            Cursor<UserProfile.State> profile, AppMetadataHelper appMetadataHelper) {
        return new UserProfileProvider(rpcApi, dispatcher, profile, appMetadataHelper);
    }

    @Provides @AppStageScope
    UserAttendeeProvider userAttendeeProvider(Dispatcher dispatcher, Cursor<UserAttendee.State> attendee) {
        return new UserAttendeeProvider(dispatcher, attendee);
    }

    @Provides @AppStageScope
    EventsProvider eventsProvider(@ForApplication RpcApi rpcApi, @ForApplication Dispatcher dispatcher, Context context,
                                  Cursor<GlobalAppState> global, KeenHelper keenHelper, Cursor<FlavorAppState> flavor) {
        return new EventsProvider(rpcApi, dispatcher, context, global, keenHelper, flavor);
    }

    @Provides
    EmailVerificationPresenter emailVerificationPresenter(ObjectMapper mapper, OkHttpClient httpClient, RpcApi rpcApi,
                                                          UserProfileProvider userProfileProvider) {
        return new EmailVerificationPresenterImpl(mapper, httpClient, rpcApi, userProfileProvider);
    }

    @Provides
    EmailVerificationHelper emailVerificationHelper(EmailVerificationPresenter presenter) {
        return new EmailVerificationHelper(presenter);
    }

    @Provides @AppStageScope
    ScheduleConfigsProvider scheduleConfigsProvider(Dispatcher dispatcher, Cursor<SchedulesState> schedules,
                                                    Cursor<TicketRegistration> ticketRegistration) {
        return new ScheduleConfigsProvider(dispatcher, schedules, ticketRegistration);
    }

    @Provides @AppStageScope
    ScheduleProvider scheduleProvider(AppConfigsProvider appConfigsProvider, ScheduleConfigsProvider configs) {
        return new ScheduleProvider(appConfigsProvider, configs);
    }

    @Provides @AppStageScope
    RemindersProvider remindersProvider(Dispatcher dispatcher, Cursor<RemindersState> reminders,
                                        Cursor<Briefcases.State> briefcases) {
        return new RemindersProvider(dispatcher, reminders, briefcases);
    }

    @Provides
    SessionReminderController sessionReminderController(BriefcaseHelper briefcaseHelper,
                                                        @BriefcaseEventId String briefcaseEventId,
                                                        KeenHelper keenHelper, RemindersProvider remindersProvider) {
        return new SessionReminderController(briefcaseHelper, briefcaseEventId, keenHelper, remindersProvider);
    }

    @Provides
    ScheduleDayPresenter scheduleDayPresenter(AppConfigsProvider appConfigsProvider, ScheduleProvider scheduleProvider,
                                              UserProfileProvider userProfileProvider, RpcApi rpcApi) {
        return ScheduleDayPresenterImpl_Factory.newScheduleDayPresenterImpl(appConfigsProvider, scheduleProvider,
                userProfileProvider, rpcApi);
    }

    @Provides
    SessionRegistrationModificationPresenter sessionRegistrationModificationPresenter(
            ScheduleProvider scheduleProvider, ScheduleConfigsProvider configs, UserProfileProvider userProfileProvider,
            AppConfigsProvider appConfigsProvider, Dispatcher dispatcher) {
        return new SessionRegistrationModificationPresenterImpl(scheduleProvider, configs, userProfileProvider,
                appConfigsProvider, dispatcher);
    }

    @Provides
    UserTicketsPresenter userTicketsPresenter(ScheduleProvider scheduleProvider, ScheduleConfigsProvider configs) {
        return new UserTicketsPresenterImpl(scheduleProvider, configs);
    }

    @Provides
    SearchEngine searchEngine(Context context, RpcApi rpcApi, Cursor<AppConfigs.State> configs,
                              Cursor<HubSettings> hubSettings, ScheduleProvider scheduleProvider) {
        return SearchEngine_Factory.newSearchEngine(context, rpcApi, configs, hubSettings, scheduleProvider);
    }

    @Provides
    FollowBookmarkController followBookmarkController(BriefcaseHelper briefcaseHelper,
                                                      @BriefcaseEventId String eventId, KeenHelper keenHelper) {
        return new FollowBookmarkController(briefcaseHelper, eventId, keenHelper);
    }

    @Provides
    CredentialsModificationPresenter credentialsModificationPresenter(Cursor<AppearanceSettings.Colors> colorsCursor,
                                                                      UserProfileProvider userProfileProvider, RpcApi rpcApi) {
        return new CredentialsModificationPresenterImpl(colorsCursor, userProfileProvider, rpcApi);
    }

    @Provides
    RequestDemoPresenter requestDemoPresenter(RpcApi rpcApi, UserProfileProvider userProfileProvider) {
        return new RequestDemoPresenterImpl(rpcApi, userProfileProvider);
    }
}
