package com.brivivel.android.app.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.fragments.chat.SocialJobsTest;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.StandInApiServer;

import java.time.Duration;
import java.util.List;

/**
 * Push messages: a message handed to the registered messaging service, as Firebase hands it,
 * shows a system notification whose tap opens its screen: a like on a post opens the post, an
 * announcement the notifications list, a chat message its conversation. A new token that Firebase
 * hands the service is registered with the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageJobTest {

    /**
     * The Robolectric application, shared by the data setup and the notification manager lookups.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aLikeOnAPostShowsANotificationThatOpensThePost() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        // Marks the app's snapshot as social before the like notification n2 is added and routed.
        StartRoutingTest.newSnapshot(data).put("social", true);
        ObjectNode like = notifications(data).addObject().put("id", "n2").put("type", "like-story")
                .put("seen", false).put("createdAt", "2026-12-16T10:00:00.000Z");
        like.putObject("entry").put("targetId", "tp1").put("targetType", "post")
                .putObject("actor").put("id", "at2").putObject("badge").putObject("attrs").put("firstName", "Bob");
        StartRoutingTest.route(data);

        FcmIntentService service = Robolectric.setupService(FcmIntentService.class);
        // Delivered on the test thread itself; the "notification" data value n2 matches the id of
        // the notification entry added above.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("notification", "n2").build());

        List<Notification> shown =
                shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        // The expected text is the string resource with its %s placeholder replaced by the actor's
        // first name, Bob.
        assertEquals(context.getString(R.string.s_liked_your_post).replace("%s", "Bob"),
                shadowOf(shown.get(0)).getContentText().toString());
        // Opens the activity that the notification's content intent would start, using the intent
        // saved inside its PendingIntent.
        Activity post = StartRoutingTest.show(shadowOf(shown.get(0).contentIntent).getSavedIntent());
        assertEquals(ModalEventActivity.class, post.getClass());
        // On failure the message shows all the text visible on the opened screen.
        assertTrue(StartRoutingTest.visibleText(post).toString(),
                waitForText(post, "Welcome to the conference!"));
    }

    @Test
    public void anAnnouncementShowsANotificationThatOpensTheNotifications() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        StartRoutingTest.newSnapshot(data).put("social", true);
        notifications(data).addObject().put("id", "n3").put("type", "announcement").put("seen", false)
                .put("createdAt", "2026-12-16T10:00:00.000Z").put("event", "event1").put("eventName", "Brivivel Conference")
                .putObject("entry").put("text", "Doors open at nine");
        StartRoutingTest.route(data);

        // The announcement carries its text as a "message" data value alongside the notification
        // id n3.
        Notification shown = push(new RemoteMessage.Builder("app@fcm").addData("notification", "n3")
                .addData("message", "Doors open at nine").build());
        assertEquals("Doors open at nine", shadowOf(shown).getContentText().toString());
        Activity list = StartRoutingTest.show(shadowOf(shown.contentIntent).getSavedIntent());
        assertEquals(ModalEventActivity.class, list.getClass());
        assertTrue(StartRoutingTest.visibleText(list).toString(), waitForText(list, "Doors open at nine"));
    }

    @Test
    public void aChatMessageShowsANotificationThatOpensTheConversation() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        event(data);
        // The new message is a deep copy of the first message in conversation conv-bo with a new
        // id, revision and creation time, so it keeps the original sender and shape.
        ObjectNode message = ((ObjectNode) StartRoutingTest.app(data).path("chat").path("messages").path("conv-bo").get(0))
                .deepCopy().put("id", "msg-bo-2").put("rev", "1-msg-bo-2").put("createdAt", 1765800600000L);
        message.with("content").put("text", "Room 4 after the keynote");
        ((ArrayNode) StartRoutingTest.app(data).path("chat").path("messages").path("conv-bo")).add(message);
        // Starts the app logged in, with the conversation now holding the copied message.
        SocialJobsTest.startLoggedIn(data);

        // A chat push is named by its type, conversation id and message id instead of a
        // notification id.
        Notification shown = push(new RemoteMessage.Builder("app@fcm").addData("type", "chat-message")
                .addData("conversationId", "conv-bo").addData("chat", "msg-bo-2").build());
        assertEquals("Room 4 after the keynote", shadowOf(shown).getContentText().toString());
        Activity chat = StartRoutingTest.show(shadowOf(shown.contentIntent).getSavedIntent());
        assertEquals(ModalEventActivity.class, chat.getClass());
        assertTrue(StartRoutingTest.visibleText(chat).toString(), waitForText(chat, "Room 4 after the keynote"));
    }

    @Test
    public void aNewTokenFromFirebaseIsRegisteredWithTheServer() throws Exception {
        StandInApiServer server = StandInApiServer.startWithDefaultData();
        StartRoutingTest.route(StartRoutingTest.defaultData());
        // Firebase hands the app a token: the project's settings (the app ships none), and the token
        // kept in Firebase's store, where its libraries keep it before they call onNewToken.
        FirebaseApp.initializeApp(context, new FirebaseOptions.Builder().setProjectId("brivivel-test")
                .setApplicationId("1:1000:android:1000").setApiKey("AIza" + "0".repeat(35)).build());
        // The stored token entry carries the installed version code and the current time,
        // alongside token-1.
        int version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                .putString("|T|YOUR_FCM_SENDER_ID|*", "{\"token\":\"token-1\",\"appVersion\":\"" + version
                        + "\",\"timestamp\":" + System.currentTimeMillis() + "}").commit();

        Robolectric.setupService(FcmIntentService.class).onNewToken("token-1");
        // Polls up to 200 rounds, idling 100 ms of main-looper time and sleeping 50 ms each, until
        // the server records any push token.
        for (int i = 0; i < 200 && server.pushTokens.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Exactly one registration is expected, of kind gcm with token-1.
        assertEquals("[[\"gcm\",\"token-1\"]]", String.valueOf(server.pushTokens.values()));
    }

    /** Hands the message to the registered service off the main thread, as Firebase does, and returns what it shows. */
    private Notification push(RemoteMessage message) throws Exception {
        FcmIntentService service = Robolectric.setupService(FcmIntentService.class);
        // Delivery runs on its own thread, so the test thread can keep idling the main looper for
        // any work the service posts there.
        Thread delivery = new Thread(() -> service.onMessageReceived(message));
        delivery.start();
        // Waits at most 200 rounds while the delivery thread is alive; after that the
        // notifications are read whether it finished or not.
        for (int i = 0; i < 200 && delivery.isAlive(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        List<Notification> shown =
                shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification must have been posted; it is returned for the caller's checks.
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    /**
     * The event that the notifications and conversations name, with its configuration and timeline.
     * Its configuration carries its card, as an event's does (the app reads the event's name from it).
     */
    public static void event(ObjectNode data) {
        // with("events") reuses an existing events object or creates one, then event1 is put into
        // it.
        ObjectNode event = StartRoutingTest.app(data).with("events").putObject("event1");
        event.putObject("card").put("name", "Brivivel Conference");
        // The event shares the app's timeline node itself rather than a copy.
        event.set("timeline", StartRoutingTest.app(data).get("timeline"));
        // A snapshot of hash 1 describing event1 as social, with an empty feature list; the card
        // is then set into its data too.
        event.putObject("snapshot").put("hash", 1).putObject("data").put("type", "event").put("id", "event1")
                .put("social", true).putArray("features");
        ((ObjectNode) event.path("snapshot").path("data")).set("card", event.get("card"));
    }

    static ArrayNode notifications(ObjectNode data) {
        // putArray replaces any notifications already in the app data with a new empty array,
        // which the caller fills.
        return StartRoutingTest.app(data).putArray("notifications");
    }

    static boolean waitForText(Activity screen, String text) throws Exception {
        // Up to 100 rounds of checking, each idling 100 ms of main-looper time and sleeping 50 ms
        // of real time; true as soon as the text is visible, false after the last round.
        for (int i = 0; i < 100; i++) {
            if (StartRoutingTest.visibleText(screen).toString().contains(text)) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return false;
    }
}
