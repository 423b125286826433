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
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * Push messages (L2): a message handed to the registered messaging service, as Firebase hands it,
 * shows a system notification whose tap opens its screen: a like on a post opens the post.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageJobTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aLikeOnAPostShowsANotificationThatOpensThePost() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        StartRoutingTest.newSnapshot(data).put("social", true);
        ObjectNode like = notifications(data).addObject().put("id", "n2").put("type", "like-story")
                .put("seen", false).put("createdAt", "2026-12-16T10:00:00.000Z");
        like.putObject("entry").put("targetId", "tp1").put("targetType", "post")
                .putObject("actor").put("id", "at2").putObject("badge").putObject("attrs").put("firstName", "Bob");
        StartRoutingTest.route(data);

        FcmIntentService service = Robolectric.setupService(FcmIntentService.class);
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("notification", "n2").build());

        List<Notification> shown =
                shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(context.getString(R.string.s_liked_your_post).replace("%s", "Bob"),
                shadowOf(shown.get(0)).getContentText().toString());
        Activity post = StartRoutingTest.show(shadowOf(shown.get(0).contentIntent).getSavedIntent());
        assertEquals(ModalEventActivity.class, post.getClass());
        assertTrue(StartRoutingTest.visibleText(post).toString(),
                waitForText(post, "Welcome to the conference!"));
    }

    static ArrayNode notifications(ObjectNode data) {
        return StartRoutingTest.app(data).putArray("notifications");
    }

    static boolean waitForText(Activity screen, String text) throws Exception {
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
