/*
 * Builds the single app-wide store: a global reducer wrapping the stage reducer, a middleware
 * chain ending in the epic middleware, and the global epics. These epics include the runner that
 * starts stage epics. Right after creation the store is restored from the app persister, and
 * because the store is app-scoped this happens once. The store itself is exposed as the global
 * Cursor and as the @ForApplication Dispatcher, and the remaining providers map it to the shared
 * slices that each stage module can also inject.
 */
package com.brivivel.android.app.dagger.modules;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivivel.android.app.dagger.AppScope;
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.data.reductor.AppStageState;
import com.brivivel.android.app.data.reductor.Notifications;
import com.brivivel.android.app.data.reductor.meta.AccessSettings;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.data.reductor.meta.Briefcases;
import com.brivivel.android.app.data.reductor.meta.CameraEpics;
import com.brivivel.android.app.data.reductor.meta.CameraState;
import com.brivivel.android.app.data.reductor.meta.ChatBlocks;
import com.brivivel.android.app.data.reductor.meta.ChatListEpics;
import com.brivivel.android.app.data.reductor.meta.ChatListState;
import com.brivivel.android.app.data.reductor.meta.ChatRestoreEpic;
import com.brivivel.android.app.data.reductor.meta.ConversationListEpics;
import com.brivivel.android.app.data.reductor.meta.ConversationListState;
import com.brivivel.android.app.data.reductor.meta.FlavorAppState;
import com.brivivel.android.app.data.reductor.meta.GlobalAppActions;
import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.brivivel.android.app.data.reductor.meta.GlobalAppState;
import com.brivivel.android.app.data.reductor.meta.UserProfile;
import com.brivivel.android.app.persistance.AppPersisterImpl;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.yheriatovych.reductor.Actions;
import com.yheriatovych.reductor.Cursor;
import com.yheriatovych.reductor.Cursors;
import com.yheriatovych.reductor.Dispatcher;
import com.yheriatovych.reductor.Store;
import com.yheriatovych.reductor.observable.EpicMiddleware;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.data.epics.AppConfigReloadEpic;
import app.data.epics.AppConfigUpdateEpic;
import app.data.epics.AppStageDispatcher;
import app.data.epics.AppearanceDispatchEpic;
import app.data.epics.AppearanceSaveEpic;
import app.data.epics.BlockedProfilesPersistEpic;
import app.data.epics.BriefcasesAddEpic;
import app.data.epics.BriefcasesSyncEpic;
import app.data.epics.ChatBlacklistEpic;
import app.data.epics.ChatBlockEpic;
import app.data.epics.ChatBlockUpdatedEpic;
import app.data.epics.ChatUnblockEpic;
import app.data.epics.ClearDelayEpic;
import app.data.epics.IgnoreBlockedProfilesEpic;
import app.data.epics.MetaActionDispatchEpic;
import app.data.epics.StorePersistEpic;
import app.data.epics.UserProfileReloadEpic;
import app.data.epics.UserProfileSettingEpic;
import app.data.epics.UserProfileSyncEpic;
import app.reductor.epics.AppStageEpicsRunner;
import app.reductor.epics.ClearCacheEpic;
import app.reductor.epics.GlobalEpicWrapper;
import app.reductor.epics.LocalEventsLoadEpic;
import app.reductor.epics.LocalEventsLoadedEpic;
import app.reductor.epics.MetaActionClearEpic;
import app.reductor.epics.NotificationUnreadEpic;
import app.reductor.epics.NotificationsLoadMoreEpic;
import app.reductor.epics.NotificationsPollEpic;
import app.reductor.epics.NotificationsReloadEpic;
import app.reductor.epics.PassThroughMiddleware;
import app.reductor.epics.SetSourceEpic;
import app.reductor.epics.UserEventsPersistEpic;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.ElementsIntoSet;

/**
 * The app's one store: the state of every app stage and the parts they share, its reducers, and
 * the global epics. AppComponent includes it.
 */
@Module
public class StoreModule {

    @Provides @AppScope @ForApplication
    static Persister appPersister(@ForApplication SharedPreferences preferences, ObjectMapper mapper) {
        return new AppPersisterImpl(preferences, mapper);
    }

    /**
     * The global epics run on every action; the stage epics are started per stage through
     * AppStageEpicsRunner. The shared parts are read back from the persister at once.
     */
    @SuppressWarnings("unchecked")
    @Provides @AppScope
    static Store<GlobalAppState> store(@ForApplication Persister persister, Set<GlobalAppEpic> epics) {
        // Middlewares are given in order: the pass-through one, then a lambda that receives the
        // store and the next dispatcher and returns an AppStageDispatcher, then the epic
        // middleware. That AppStageDispatcher is the app.data.epics class, not the
        // app.reductor.epics one the stage module uses. The epic set is wrapped first in
        // SetSourceEpic and then in GlobalEpicWrapper.
        Store<GlobalAppState> store = Store.create(
                new GlobalAppState.GlobalReducer(new AppStageState.StageReducer()),
                PassThroughMiddleware.INSTANCE,
                (s, next) -> new AppStageDispatcher(next, s),
                EpicMiddleware.create(new GlobalEpicWrapper(new SetSourceEpic(epics))));
        // The rehydrate action is dispatched without dispatchToAppStage, unlike the stage setup,
        // so it targets the global state. It runs before the store is returned, so every injector
        // sees the store after this dispatch.
        store.dispatch(Actions.from(GlobalAppActions.class).rehydrate(persister));
        return store;
    }

    @Provides @ElementsIntoSet
    static Set<GlobalAppEpic> globalEpics(Context context, @ForApplication Persister persister,
                                          @ForApplication RpcApi api) {
        // The appearance helper is shared by the appearance and meta-action dispatch epics. The
        // blocks helper is shared by ChatBlockUpdatedEpic and IgnoreBlockedProfilesEpic.
        AppearanceSettings.AppearanceEpics appearance = new AppearanceSettings.AppearanceEpics();
        ChatBlocks.Epics blocks = new ChatBlocks.Epics();
        ChatListEpics chatList = new ChatListEpics();
        ConversationListEpics conversations = new ConversationListEpics();
        // Singleton epics such as AppStageEpicsRunner.INSTANCE and ClearDelayEpic.instance sit
        // beside newly made ones. Being a HashSet, the set keeps elements that compare equal only
        // once.
        return new HashSet<>(Arrays.<GlobalAppEpic>asList(
                AppStageEpicsRunner.INSTANCE,
                MetaActionClearEpic.INSTANCE,
                new AppearanceDispatchEpic(appearance, context),
                new MetaActionDispatchEpic(appearance, context),
                new BlockedProfilesPersistEpic(persister),
                new NotificationUnreadEpic(api),
                new NotificationsPollEpic(persister),
                new AppConfigReloadEpic(persister),
                new AppConfigUpdateEpic(persister),
                new AppearanceSaveEpic(persister),
                new UserProfileSyncEpic(new UserProfile.EpicsModule(), persister),
                new UserProfileReloadEpic(api),
                new UserProfileSettingEpic(api),
                new NotificationsReloadEpic(api),
                new NotificationsLoadMoreEpic(api),
                new BriefcasesAddEpic(api),
                new BriefcasesSyncEpic(api),
                new StorePersistEpic(persister),
                new ChatBlacklistEpic(api),
                new ChatBlockEpic(api),
                new ChatUnblockEpic(api),
                new ChatBlockUpdatedEpic(blocks),
                new IgnoreBlockedProfilesEpic(blocks),
                ClearDelayEpic.instance,
                chatList.onChatUpdated(),
                chatList.onGlobalClear(persister),
                chatList.onUpdate(persister),
                new ChatRestoreEpic(),
                conversations.reload(api),
                conversations.loadMore(api),
                conversations.resolveError(),
                conversations.persist(persister),
                conversations.unreadCount(api),
                new CameraEpics().persist(persister),
                new ClearCacheEpic(persister),
                new LocalEventsLoadEpic(api),
                new LocalEventsLoadedEpic(persister),
                new UserEventsPersistEpic(persister)));
    }

    /**
     * No mapping is applied: the store is returned as the whole global cursor.
     */
    @Provides
    static Cursor<GlobalAppState> globalCursor(Store<GlobalAppState> store) {
        return store;
    }

    /**
     * Actions sent here go straight to the global store. Unlike the unqualified stage Dispatcher,
     * they are not addressed to any stage first.
     */
    @Provides @ForApplication
    static Dispatcher globalDispatcher(Store<GlobalAppState> store) {
        return store;
    }

    @Provides
    static Cursor<AppearanceSettings.State> appearance(Store<GlobalAppState> store) {
        return Cursors.map(store, GlobalAppState::appearanceSettings);
    }

    /**
     * Maps twice, global state to appearance settings and then to colors, through the appearance
     * cursor above.
     */
    @Provides
    static Cursor<AppearanceSettings.Colors> colors(Cursor<AppearanceSettings.State> appearance) {
        return Cursors.map(appearance, AppearanceSettings.State::colors);
    }

    @Provides
    static Cursor<UserProfile.State> userProfile(Store<GlobalAppState> store) {
        return Cursors.map(store, GlobalAppState::userProfile);
    }

    @Provides
    static Cursor<AccessSettings.State> access(Store<GlobalAppState> store) {
        return Cursors.map(store, GlobalAppState::accessSettings);
    }

    @Provides
    static Cursor<Notifications.State> notifications(Store<GlobalAppState> store) {
        return Cursors.map(store, GlobalAppState::notifications);
    }

    /**
     * Also injected by AppStageStoreModule's briefcaseHelper, so every stage reads the same
     * briefcases slice.
     */
    @Provides
    static Cursor<Briefcases.State> briefcases(Store<GlobalAppState> store) {
        return Cursors.map(store, GlobalAppState::briefcases);
    }

    @Provides
    static Cursor<ChatListState> chatList(Store<GlobalAppState> store) {
        return Cursors.map(store, GlobalAppState::chatListState);
    }

    @Provides
    static Cursor<ConversationListState> conversationList(Store<GlobalAppState> store) {
        return Cursors.map(store, GlobalAppState::conversationListState);
    }

    @Provides
    static Cursor<ChatBlocks.State> chatBlocks(Store<GlobalAppState> store) {
        return Cursors.map(store, GlobalAppState::chatBlocksState);
    }

    /**
     * The flavor and camera cursors map the store the same way, one GlobalAppState field each.
     */
    @Provides
    static Cursor<FlavorAppState> flavor(Store<GlobalAppState> store) {
        return Cursors.map(store, GlobalAppState::flavor);
    }

    @Provides
    static Cursor<CameraState> camera(Store<GlobalAppState> store) {
        return Cursors.map(store, GlobalAppState::camera);
    }
}
