/*
 * Builds the store the way StoreModule and AppStageStoreModule make it, over Robolectric
 * SharedPreferences and a proxy RpcApi, with the inner Run standing for one start of the app.
 * Tests dispatch actions through a dispatcher tied to one stage and read the result through
 * cursors over that stage's state. Persistence is checked by polling until a background epic has
 * written to prefs, then making a new Run over the same prefs names and reading the state back.
 */
package com.brivivel.android.app.dagger.modules;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivivel.android.app.analytics.Logbook;
import com.brivivel.android.app.data.reductor.AppConfigs;
import com.brivivel.android.app.data.reductor.AppSettings;
import com.brivivel.android.app.data.reductor.AppStageEpic;
import com.brivivel.android.app.data.reductor.AppStageState;
import com.brivivel.android.app.data.reductor.ChatActions;
import com.brivivel.android.app.data.reductor.ChatState;
import com.brivivel.android.app.data.reductor.ConversationSearchActions;
import com.brivivel.android.app.data.reductor.ConversationSearchStatus;
import com.brivivel.android.app.data.reductor.Notifications;
import com.brivivel.android.app.data.reductor.meta.GlobalAppState;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.model.briefcase.NotificationReadBriefcase;
import com.brivivel.android.app.model.chat.ChatParticipant;
import com.brivivel.android.app.model.chat.messages.MessageContent;
import com.brivivel.android.app.model.chat.messages.TextMessage;
import com.brivivel.android.app.model.settings.HubSettings;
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
import com.yheriatovych.reductor.Dispatcher;
import com.yheriatovych.reductor.Store;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import rx.Single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The store as the modules make it: a stage's reducer takes the hub settings, the stage's epic
 * persists them, and the next run's stage reads them back; a conversation search is cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreModuleTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ObjectMapper mapper = new ObjectMapper();
    /** Set when the server answers each chat message a moment later, with an id of its own. */
    private boolean online;
    /**
     * Numbers the server's replies in call order, giving ids m1, m2 and so on.
     */
    private final AtomicInteger sent = new AtomicInteger();
    /** The server is out of reach: chat messages fail to go; no other call reaches it. */
    private final RpcApi api = (RpcApi) Proxy.newProxyInstance(RpcApi.class.getClassLoader(),
            new Class<?>[]{RpcApi.class}, (proxy, method, args) -> {
                // chatSend's first argument is the conversation id and its second the content; the
                // reply is delayed 300 ms, so it arrives off the calling thread.
                if (method.getName().equals("chatSend") && online) {
                    return Single.just(new TextMessage("m" + sent.incrementAndGet(), "1", "text-message", "me",
                            ChatParticipant.Producer.stub(), (String) args[0], new Date(), true, "sent",
                            (MessageContent) args[1], null, null)).delay(300, TimeUnit.MILLISECONDS);
                }
                if (method.getName().equals("chatSend")) {
                    return Single.error(new IOException("offline"));
                }
                // Any other call throws with the method's name, so a test that reaches the server
                // in some other way fails at once.
                throw new UnsupportedOperationException(method.getName());
            });

    /** One run of the app: its store and one stage of app "app1" (eventId null: the app's own). */
    private final class Run {
        /**
         * Every Run opens the same "app" prefs, so a new Run reads what an earlier one saved.
         */
        final Persister appPersister = StoreModule.appPersister(prefs("app"), mapper);
        final Store<GlobalAppState> store = StoreModule.store(appPersister, StoreModule.globalEpics(context, appPersister, api));
        final Persister persister;
        final Cursor<AppStageState> stage;
        final Cursor<AppSettings.State> settings;

        Dispatcher dispatcher() {
            return AppStageStoreModule.dispatcher(store, stage, "app1", eventId);
        }

        final String eventId;

        Run(String eventId) {
            this.eventId = eventId;
            // The prefs name joins "stage" and the event id: "stageevent1" for event1, and
            // "stagenull" for the app's own stage with a null id.
            persister = AppStageStoreModule.persister(appPersister, prefs("stage" + eventId), mapper, context, "app1", eventId);
            Set<AppStageEpic> epics = AppStageStoreModule.epics(api, persister);
            epics.addAll(AppStageStoreModule.socialEpics(api, persister,
                    new ImageUploader(new OkHttpClient(), new AccessManager(null, null), new RpcHeaders("app1"), mapper),
                    () -> dispatcher(), context, "app1", "s_app1", eventId));
            // The stage is made only after every epic is in the set passed to it.
            stage = AppStageStoreModule.stage(store, persister, epics, "app1", eventId);
            settings = AppStageStoreModule.settings(stage);
        }
    }

    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void hubSettingsAreReducedPersistedByTheEpicAndReadBackInTheNextRun() throws Exception {
        Run first = new Run("event1");
        // On fresh prefs the stage has no hub settings and no loaded view state.
        assertNull(first.settings.getState().settings());
        assertFalse(first.settings.getState().viewState().hasData());

        HubSettings hubSettings = new HubSettings();
        hubSettings.accessCode = true;
        AppStageStoreModule.dispatcher(first.store, first.stage, "app1", "event1")
                .dispatch(AppSettings.actions.updated(hubSettings));

        assertTrue(first.settings.getState().viewState().hasData());
        assertTrue(first.settings.getState().settings().accessCode);
        // another stage of the same store is left alone
        assertNull(first.store.getState().getAppStageState("app1", "event2"));
        // what is shared by the stages takes the actions sent to one of them
        AppStageStoreModule.dispatcher(first.store, first.stage, "app1", "event1")
                .dispatch(Notifications.actions.readMark("5"));
        // The read mark lives in the store's shared notifications state, not in the stage, yet an
        // action sent through this stage's dispatcher still updates it.
        assertEquals("5", first.store.getState().notifications().readMark());

        // AppSettingsUpdatedEpic saves them shortly after, off the main thread
        long deadline = System.currentTimeMillis() + 5000;
        // Polls for up to five seconds until the saved settings show up under the stage's prefs
        // name.
        while (prefs("stageevent1").getString(StorageKeys.HUB_SETTINGS.id(), null) == null
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }

        // A new Run over the same prefs names stands for the next start of the app.
        Run next = new Run("event1");
        HubSettings restored = next.settings.getState().settings();
        assertNotNull(restored);
        assertTrue(restored.accessCode);
        // read back, but not yet confirmed by the server: the first look reloads them
        assertFalse(next.settings.getState().viewState().hasData());
        // The persister hands back settings equal to those restored into the state.
        assertEquals(restored, next.persister.load(StorageKeys.HUB_SETTINGS));
    }

    @Test
    public void theAppsOwnStageStartsFromTheBundledConfigWhenNoneWasSaved() {
        // A null event id makes the app's own stage, which is the one given a bundled config.
        Run run = new Run(null);
        AppConfigs.State configs = AppStageStoreModule.configs(run.stage).getState();
        assertNotNull(configs.appConfig());
        assertEquals(1001, configs.appConfig().hash());
        // an event's stage has no bundled config
        assertNull(AppStageStoreModule.configs(new Run("event1").stage).getState().appConfig());
    }

    @Test
    public void aMessageTheServerRefusesStaysInTheChatAsFailedAndTheChatListHandsItToAnotherStage() {
        Run run = new Run("event1");
        run.dispatcher().dispatch(CHAT.restore("c1"));
        // A new outgoing message: empty id and rev, state "internal-created", tag "t1" for
        // matching it later.
        TextMessage message = new TextMessage("", "", "text-message", "me", ChatParticipant.Producer.stub(), "c1",
                new Date(), true, "internal-created", new MessageContent("hello", Collections.emptyList()), null, "t1");

        List<String> logged = new ArrayList<>();
        // Replaces the static log book with one that records only event names.
        Logbook.setBook(new Logbook.Book() {
            @Override
            protected void log(String event, Object... pairs) {
                logged.add(event);
            }
        });
        // online is false here, so the proxy's chatSend returns an error.
        run.dispatcher().dispatch(CHAT.send(message));
        // the analytics log tells of the failed send
        assertTrue(logged.contains("chat_send_message_failed"));

        ChatState chat = AppStageStoreModule.chat(run.stage).getState();
        assertEquals("c1", chat.getConversationId());
        assertEquals(1, chat.getMessages().size());
        // The refused message stays in the chat, marked failed, and keeps its tag.
        assertEquals("internal-failed", chat.getMessages().get(0).getState());
        assertEquals("t1", ((TextMessage) chat.getMessages().get(0)).getTag());
        // another stage of the store that opens the conversation gets what the chat list keeps of it
        Persister persister = AppStageStoreModule.persister(run.appPersister, prefs("stageevent2"), mapper, context,
                "app1", "event2");
        Cursor<AppStageState> other = AppStageStoreModule.stage(run.store, persister,
                AppStageStoreModule.epics(api, persister), "app1", "event2");
        AppStageStoreModule.dispatcher(run.store, other, "app1", "event2").dispatch(CHAT.restore("c1"));
        // The failed message carries over to the other stage when it opens the same conversation.
        assertEquals(chat.getMessages(), AppStageStoreModule.chat(other).getState().getMessages());
    }

    @Test
    public void aMessageSentWhileTheLastIsStillGoingDoesNotLeaveTheLastOneSending() throws Exception {
        // Set before the Run is made so every chatSend gets a reply.
        online = true;
        Run run = new Run("event1");
        run.dispatcher().dispatch(CHAT.restore("c1"));
        // Both messages are sent at once, before the first reply arrives 300 ms later.
        for (String tag : new String[]{"t1", "t2"}) {
            run.dispatcher().dispatch(CHAT.send(new TextMessage("", "", "text-message", "me",
                    ChatParticipant.Producer.stub(), "c1", new Date(), true, "internal-created",
                    new MessageContent("hello " + tag, Collections.emptyList()), null, tag)));
        }

        // both answers come a moment later, off the main thread
        Thread.sleep(1500);
        List<String> states = new ArrayList<>();
        for (Object message : AppStageStoreModule.chat(run.stage).getState().getMessages()) {
            states.add(((TextMessage) message).getState());
        }
        // Both replies, m1 and m2, have been applied, so neither message is left in a sending
        // state.
        assertEquals(Arrays.asList("sent", "sent"), states);
    }

    @Test
    public void aBriefcaseKeptOnTheDeviceIsSavedAndReadBackInTheNextRun() throws Exception {
        Run first = new Run(null);
        BriefcaseHelper briefcases = AppStageStoreModule.briefcaseHelper(StoreModule.briefcases(first.store),
                first.dispatcher(), new AppMetadataHelper(context));
        Briefcase read = NotificationReadBriefcase.create("n1");

        // the app is a guide: the briefcase stays on the device
        briefcases.save(read);
        // The saved briefcase is in the state at once, before anything has been written to prefs.
        assertEquals(Collections.singletonList(read), briefcases.getBriefcases());

        // StorePersistEpic saves the list a moment later, off the main thread
        long deadline = System.currentTimeMillis() + 20000;
        // Waits up to 20 seconds, each pass also advancing the main looper so work the epic posts
        // there can run; the "" default keeps contains safe before the first write.
        while (!prefs("app").getString(StorageKeys.BRIEFCASES.id(), "").contains("n1")
                && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }

        List<Briefcase> restored = StoreModule.briefcases(new Run(null).store).getState().briefcases();
        assertEquals(1, restored.size());
        assertEquals(read.id(), restored.get(0).id());
        // The saved list restores the same subclass, not just the id.
        assertEquals(NotificationReadBriefcase.class, restored.get(0).getClass());
    }

    @Test
    public void aClearedConversationSearchEndsIdle() throws Exception {
        Run run = new Run("event1");
        // Dispatching on its own thread lets a hang show up as a join timeout instead of stalling
        // the test, and a daemon thread cannot keep the JVM alive.
        Thread clearing = new Thread(() -> run.dispatcher().dispatch(Actions.from(ConversationSearchActions.class).clear()));
        clearing.setDaemon(true);
        clearing.start();
        clearing.join(5000);
        assertFalse("clearing the search never ends", clearing.isAlive());
        assertEquals(ConversationSearchStatus.Idle.INSTANCE, AppStageStoreModule.conversationSearch(run.stage).getState().getStatus());
    }

    /**
     * Static, so it is initialised before any test runs even though it is declared last.
     */
    private static final ChatActions CHAT = Actions.from(ChatActions.class);
}
