/*
 * Fills the server data with notifications, starts the app logged in and reads the drawer header's
 * counters, the text drawn on the navigation icon and the notifications RecyclerView. The first
 * test follows one list through paging, opening a post, clearing a section and the badge resync
 * after a stop and start of the main screen. The second taps a chat invite whose conversation the
 * server does not hold and watches the progress wheel. Both tests add an event through
 * PushMessageJobTest.event before starting, and check the server's recorded calls and stored app
 * data.
 */
package com.brivivel.android.app.fragments.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;
import com.brivivel.android.app.gcm.PushMessageJobTest;
import com.brivivel.android.app.widget.notification.CounterFrameLayout;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.StandInApiServer;

/**
 * The notifications list, from the drawer header's notifications button of a social app: the
 * server's notifications show newest first, page by page; a tapped one opens its post; a section is
 * cleared; the header's unread badge follows what was read and cleared; the drawer's icon sums it with the
 * unread messages that the header's messages badge shows.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsJobTest {

    /**
     * JUnit makes one instance per test, so each test checks its own server's calls and stored
     * data.
     */
    private final StandInApiServer server;

    public NotificationsJobTest() throws Exception {
        server = StandInApiServer.startWithDefaultData();
    }

    @Test
    public void theNotificationsShowNewestFirstPageByPageOpenTheirPostAndAreCleared() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        ArrayNode notifications = StartRoutingTest.app(data).putArray("notifications");
        // Twenty-one unseen notifications are added newest first: n21 a reply, n20 a like, n19
        // down to n02 likes from Guest, then n01 a mention.
        story(notifications, "n21", "reply-story", "Cid");
        story(notifications, "n20", "like-story", "Bob");
        // i runs from 19 down to 2, eighteen ids zero-padded to two digits, e.g. 5 becomes n05.
        for (int i = 19; i > 1; i--) {
            story(notifications, String.format("n%02d", i), "like-story", "Guest");
        }
        story(notifications, "n01", "mention-story", "Dee");
        PushMessageJobTest.event(data);
        Activity main = SocialJobsTest.startLoggedIn(data);
        View header = SocialJobsTest.menuItem(main, "Ann Reader").getRootView();
        CounterFrameLayout badge = header.findViewById(R.id.notifications_container);
        // All 21 are unseen, so the notifications badge must reach 21.
        SocialJobsTest.waitFor(() -> badge.getCounterValue() == 21);
        // the drawer's icon shows them with the unread messages (Bo's one)
        CounterFrameLayout messages = header.findViewById(R.id.messages_container);
        SocialJobsTest.waitFor(() -> messages.getCounterValue() == 1);
        String[] total = {null};
        Drawable icon = ((BaseNavigationDrawerActivity) main).toolbar.getNavigationIcon();
        // Bounds are set so the drawable has an area to draw into.
        icon.setBounds(0, 0, 96, 96);
        // The Canvas subclass captures drawText instead of painting, so total holds the icon's
        // drawn count: 21 notifications plus 1 message gives 22.
        icon.draw(new Canvas(Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                total[0] = text;
            }
        });
        assertEquals("22", total[0]);

        Activity screen = SocialJobsTest.tap(main, header.findViewById(R.id.notifications_button));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        View replied = SocialJobsTest.waitForText(screen, "Cid commented on your post");
        View liked = SocialJobsTest.waitForText(screen, "Bob liked your post");
        // Cid's reply, n21, must sit above Bob's like, n20.
        assertTrue(list.getChildAdapterPosition(replied) < list.getChildAdapterPosition(liked));
        // The list ends with 22 items for 21 notifications; its first child is the one holding the
        // clear button tapped below.
        SocialJobsTest.waitFor(() -> list.getAdapter().getItemCount() == 22);
        // Parameter 0 of the first page request is 20, fewer than 21, so Dee's n01 needs a further
        // load, reached by scrolling to position 21, the last of 22.
        assertEquals("20", server.calls("notification.fetchPage").get(0).params.path(0).asText());
        list.scrollToPosition(21);
        SocialJobsTest.waitForText(screen, "Dee mentioned you in a post");

        list.scrollToPosition(0);
        // Bob's like targets post tp1; tapping it opens ModalEventActivity, whose text must
        // include the post.
        Activity post = SocialJobsTest.tap(screen, SocialJobsTest.waitForText(screen, "Bob liked your post"));
        assertEquals(ModalEventActivity.class, post.getClass());
        SocialJobsTest.waitFor(() -> StartRoutingTest.visibleText(post).toString().contains("Welcome to the conference!"));

        // The clear button must exist before the first child's one is tapped.
        SocialJobsTest.waitForId(screen, R.id.clear_button);
        list.getChildAt(0).findViewById(R.id.clear_button).performClick();
        SocialJobsTest.waitFor(() -> list.getAdapter().getItemCount() == 0);
        // the stand-in keeps the clear up to the newest one (n21), which the badge's count then reads
        SocialJobsTest.waitFor(() -> server.app(RuntimeEnvironment.getApplication().getString(R.string.builder_app_id))
                .path("briefcases").toString().contains("\"targetId\":\"n21\""));

        // The list closes; the main screen comes back and syncs its badge.
        screen.finish();
        // Stop then start are run by hand on main, so it passes through onStart again; the badge
        // must then read 0 from the stored clear.
        Instrumentation instrumentation = new Instrumentation();
        instrumentation.callActivityOnStop(main);
        instrumentation.callActivityOnStart(main);
        SocialJobsTest.waitFor(() -> badge.getCounterValue() == 0);
    }

    @Test
    public void aChatInviteWhoseChatFailsToLoadEndsItsProgress() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        // One unseen chat invite whose entry names the conversation gone, which the server data
        // does not hold.
        ObjectNode invite = StartRoutingTest.app(data).putArray("notifications").addObject().put("id", "n1")
                .put("type", "chat-invite").put("seen", false).put("createdAt", "2026-12-16T10:00:00.000Z")
                .put("event", "event1").put("eventName", "Brivivel Conference");
        ObjectNode entry = invite.putObject("entry").put("conversationId", "gone").put("conversationTitle", "Old group");
        entry.putObject("actor").put("id", "an1").putObject("badge").putObject("attrs").put("firstName", "Bob");
        PushMessageJobTest.event(data);
        Activity main = SocialJobsTest.startLoggedIn(data);
        View header = SocialJobsTest.menuItem(main, "Ann Reader").getRootView();
        Activity screen = SocialJobsTest.tap(main, header.findViewById(R.id.notifications_button));
        View row = SocialJobsTest.waitForText(screen, "Bob invited you to the chat Old group");
        // The wheel shows while the list first loads; waiting for it to hide makes the visible
        // check after the tap meaningful.
        View progress = screen.findViewById(R.id.progress_wheel);
        SocialJobsTest.waitFor(() -> progress.getVisibility() != View.VISIBLE);
        row.performClick();
        // The tap shows progress at once, before the conversation fetch answers.
        assertEquals(View.VISIBLE, progress.getVisibility());
        // the chat is gone from the server: its load fails, and the list stops showing it loads
        SocialJobsTest.waitFor(() -> !server.calls("chat.fetchConversation").isEmpty()
                && progress.getVisibility() != View.VISIBLE);
    }

    /**
     * Adds one unseen notification of the given type about post tp1; the actor id is a plus the
     * notification id, e.g. an21 for n21, so each actor differs.
     */
    private static void story(ArrayNode notifications, String id, String type, String actor) {
        ObjectNode story = notifications.addObject().put("id", id).put("type", type).put("seen", false)
                .put("createdAt", "2026-12-16T10:00:00.000Z").put("event", "event1").put("eventName", "Brivivel Conference");
        story.putObject("entry").put("targetId", "tp1").put("targetType", "post")
                .putObject("actor").put("id", "a" + id).putObject("badge").putObject("attrs").put("firstName", actor);
    }
}
