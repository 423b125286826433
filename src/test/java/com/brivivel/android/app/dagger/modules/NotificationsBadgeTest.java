package com.brivivel.android.app.dagger.modules;

import android.content.Context;

import com.brivivel.android.app.data.tornezo.meta.ConversationListActions;
import com.brivivel.android.app.data.tornezo.meta.GlobalAppState;
import com.brivivel.android.app.data.tornezo.meta.UserProfile;
import com.brivivel.android.app.model.notifications.NotificationsUnreadCount;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.mvp.notifications.NotificationsPresenter;
import com.brivivel.android.app.mvp.notifications.NotificationsPresenterImpl;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.JsonUtils;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.yheriatovych.tornezo.Actions;
import com.yheriatovych.tornezo.Store;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import rx.Single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The menu badges, on the store as the modules make it: the auto sync asks the server for the unread notifications, the store keeps
 * them beside the unread messages, and the presenter shows both and their sum.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsBadgeTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ObjectMapper mapper = JsonUtils.buildObjectMapper();
    /** The server knows 4 unread notifications; the test calls nothing else on it. */
    private final RpcApi api = (RpcApi) Proxy.newProxyInstance(RpcApi.class.getClassLoader(),
            new Class<?>[]{RpcApi.class}, (proxy, method, args) -> {
                if (method.getName().equals("notificationsUnreadCount")) {
                    return Single.just(mapper.readValue("{\"unreadCount\":4}", NotificationsUnreadCount.class));
                }
                throw new UnsupportedOperationException(method.getName());
            });

    private static final class Badges extends NotificationsPresenter.SimpleView {
        int notifications = -1;
        int messages = -1;
        int total = -1;
        boolean mark;

        @Override
        public void showNewNotificationsMark(boolean show) {
            mark = show;
        }

        @Override
        public void showTotalCount(int count) {
            total = count;
        }

        @Override
        public void showNewNotificationsCount(int count) {
            notifications = count;
        }

        @Override
        public void showNewMessagesCount(int count) {
            messages = count;
        }
    }

    @Test
    public void autoSyncShowsUnreadNotificationsBesideUnreadMessages() throws Exception {
        Persister persister = StoreModule.appPersister(
                context.getSharedPreferences("notifications-test", Context.MODE_PRIVATE), mapper);
        Store<GlobalAppState> store = StoreModule.store(persister, StoreModule.globalEpics(context, persister, api));
        NotificationsPresenterImpl presenter = new NotificationsPresenterImpl(
                StoreModule.notifications(store), StoreModule.conversationList(store), store,
                StoreModule.userProfile(store),
                new BriefcaseHelper(StoreModule.briefcases(store), store, new AppMetadataHelper(context)));
        Badges badges = new Badges();
        presenter.attachView(badges);

        store.dispatch(Actions.from(ConversationListActions.class).onUnreadCountUpdated(2));
        store.dispatch(UserProfile.actionsCreator.update(mapper.readValue("{\"id\":\"u1\"}", Profile.class)));
        presenter.autoSyncNotifications();

        // The sync runs on a timer thread; the badges are drawn on the main thread.
        for (int i = 0; i < 100 && badges.total != 6; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(4, badges.notifications);
        assertEquals(2, badges.messages);
        assertEquals(6, badges.total);
        assertTrue(badges.mark);
        presenter.detachView();
    }
}
