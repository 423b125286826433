/*
 * Tests a session's discussion against a StandInApiServer that openDiscussion() starts. The server
 * holds a one-session schedule, two posts on the timeline (another attendee's post with one reply,
 * and the user's own), and a profile to log in with. Each test lists the posts, then acts through
 * row taps, popup menus and composer screens. rowShowing() lays the list out until a row with a
 * given text appears, and nextStarted() waits for the next started activity. calls() waits for the
 * server to record a method, and kept() waits for the server's stored app data to meet a
 * predicate. The server sits in a static field that openDiscussion() replaces on each call, and
 * the helpers read it.
 */
package com.brivivel.android.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.fragments.profile.LoginJobTest;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneOffset;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.function.Predicate;

import standin.api.StandInApiServer;

/**
 * A session's discussion, logged in: from the session's screen it lists the session's posts; a
 * post opens with its replies and takes a reply; a new post is sent and shown; a post is liked and
 * reported, and the user's own post edited and removed. The stand-in server keeps what is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionDiscussionJobTest {

    /**
     * Assigned by openDiscussion(); calls() and kept() read it, so each test opens the discussion
     * before using them.
     */
    private static StandInApiServer server;

    @Test
    public void aPostOpensWithItsRepliesAndTakesAReply() throws Exception {
        Activity stream = openDiscussion();
        rowShowing(stream, "Questions welcome").performClick();
        // The post's thread opens as a new activity, launched from the intent the row tap started.
        Activity post = StartRoutingTest.show(nextStarted(stream));
        assertNotNull(rowShowing(post, "Where are the slides?"));

        ((EditText) post.findViewById(R.id.reply_edit_text)).setText("On the website");
        post.findViewById(R.id.send_reply_button).performClick();
        List<StandInApiServer.Call> replies = calls("content.replyToPostForAttendee");
        // The reply call's first parameter must name the tapped post, sp1, as its postId, and the
        // sent reply must then appear in the thread's list.
        assertEquals("sp1", replies.get(0).params.path(0).path("postId").asText());
        assertNotNull(rowShowing(post, "On the website"));
    }

    @Test
    public void aNewPostIsSentAndShown() throws Exception {
        Activity stream = openDiscussion();
        // The post container opens the composer screen. Its save item is an action view, so the
        // click goes to that view rather than through the menu.
        stream.findViewById(R.id.message_post_container).performClick();
        Activity composer = StartRoutingTest.show(nextStarted(stream));
        ((EditText) composer.findViewById(R.id.message_edit_text)).setText("Great talk");
        ((Toolbar) composer.findViewById(R.id.toolbar)).getMenu().findItem(R.id.save_post).getActionView().performClick();

        List<StandInApiServer.Call> posts = calls("content.createPostForAttendee");
        // The new post is linked to the session id keynote, and it must then show in the
        // discussion list.
        assertEquals("keynote", posts.get(0).params.path(0).path("linkedToId").asText());
        assertNotNull(rowShowing(stream, "Great talk"));
    }

    @Test
    public void aPostIsLikedAndReportedAndTheUsersOwnPostEditedAndRemoved() throws Exception {
        Activity stream = openDiscussion();
        rowShowing(stream, "Questions welcome").findViewById(R.id.like_button).performClick();
        // The like is checked in the server's stored data: a like owned by p1 under sp1, and a
        // like count of 1 on sp1's entry.
        kept(app -> app.path("likes").path("sp1").path(0).path("owner").path("id").asText().equals("p1")
                && entry(app, "sp1").path("likes").asInt() == 1);
        pickFromMenu(stream, "Questions welcome", R.id.send_complain);
        // Reporting stores the reporter's id under the post id, as a one-element array.
        kept(app -> app.path("reports").path("sp1").toString().equals("[\"p1\"]"));

        // Edit is picked on sp2, the user's own post. Saving must write the new text and raise the
        // revision from 1-sp2 to 2-sp2, finish the editor, and refresh the list.
        pickFromMenu(stream, "Slides at noon", R.id.edit);
        Activity editor = StartRoutingTest.show(nextStarted(stream));
        ((EditText) editor.findViewById(R.id.message_edit_text)).setText("Slides at one");
        ((Toolbar) editor.findViewById(R.id.toolbar)).getMenu().findItem(R.id.save_post).getActionView().performClick();
        kept(app -> entry(app, "sp2").path("attrs").path("text").asText().equals("Slides at one")
                && entry(app, "sp2").path("rev").asText().equals("2-sp2"));
        assertTrue(editor.isFinishing());
        assertNotNull(rowShowing(stream, "Slides at one"));

        pickFromMenu(stream, "Slides at one", R.id.remove);
        // Removal drops sp2 from the timeline, so entry() finds no item and yields a missing node.
        kept(app -> entry(app, "sp2").isMissingNode());
    }

    /**
     * A session with one post in its discussion (and a reply to it); the user logs in on the
     * session's screen and taps its discussion bar.
     */
    private static Activity openDiscussion() throws Exception {
        // Starts from the one-session schedule two days ahead, turns social on, and adds a
        // verified profile with id p1 whose password is used by the login below.
        ObjectNode data = ScheduleSessionJobTest.schedule(LocalDateTime.now(ZoneOffset.UTC).plusDays(2));
        ObjectNode app = StartRoutingTest.app(data);
        app.with("snapshot").with("data").put("social", true);
        app.putObject("profiles").putObject("ann@example.com")
                .put("id", "p1").put("password", "secret1").put("verified", true)
                .putObject("attrs").put("firstName", "Ann").put("lastName", "Lee");
        // sp1 is owned by another attendee, at2, and its reply count of 1 matches the one item
        // stored under threads.sp1.
        ObjectNode entry = app.putArray("timeline").addObject().put("type", "post").put("id", "sp1").put("rev", "1-sp1")
                .putObject("entry").put("id", "sp1").put("rev", "1-sp1").put("event", "conftgv0vh").put("linkedToId", "keynote")
                .put("replies", 1).put("createdAt", "2026-12-16T09:00:00.000Z").put("updatedAt", "2026-12-16T09:00:00.000Z");
        entry.putObject("owner").put("id", "at2").putObject("badge").putObject("attrs").put("firstName", "Bob");
        entry.putObject("attrs").put("text", "Questions welcome");
        entry.putArray("attachments");
        ObjectNode reply = app.putObject("threads").putArray("sp1").addObject().put("id", "r1").put("rev", "1-r1")
                .put("text", "Where are the slides?")
                .put("createdAt", "2026-12-16T09:05:00.000Z").put("updatedAt", "2026-12-16T09:05:00.000Z");
        reply.putObject("owner").put("id", "at3").putObject("badge").putObject("attrs").put("firstName", "Cid");
        // and one of the user's own
        ObjectNode own = ((ArrayNode) app.get("timeline")).addObject().put("type", "post").put("id", "sp2").put("rev", "1-sp2")
                .putObject("entry").put("id", "sp2").put("rev", "1-sp2").put("event", "conftgv0vh").put("linkedToId", "keynote")
                .put("createdAt", "2026-12-16T08:00:00.000Z").put("updatedAt", "2026-12-16T08:00:00.000Z");
        // Owner id p1 matches the profile's id, making sp2 the user's own post, the one the test
        // edits and removes.
        own.putObject("owner").put("id", "p1").putObject("badge").putObject("attrs").put("firstName", "Ann");
        own.putObject("attrs").put("text", "Slides at noon");
        own.putArray("attachments");

        // the server that the start serves the data from
        server = StandInApiServer.start(new ByteArrayInputStream(new ObjectMapper().writeValueAsBytes(data)));
        // The same data is also routed in-process by openSessionFromSchedule. Login then runs on
        // the session screen, and tapping activity_feed_bar opens the discussion.
        Activity session = ScheduleSessionJobTest.openSessionFromSchedule(data);
        assertTrue(LoginJobTest.finishes(LoginJobTest.logIn("secret1")));
        session.findViewById(R.id.activity_feed_bar).performClick();
        Activity stream = StartRoutingTest.show(nextStarted(session));
        assertNotNull(rowShowing(stream, "Questions welcome"));
        return stream;
    }

    /** Lays the screen's list out until a row shows the text; null after 100 turns. */
    private static View rowShowing(Activity screen, String text) throws Exception {
        // On each turn the list is measured and laid out by hand at 1080 by 1920 so newly bound
        // rows become children, and only rows inside that area can be found.
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        for (int i = 0; i < 100; i++) {
            TimelineJobTest.idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int p = 0; p < list.getChildCount(); p++) {
                if (TimelineJobTest.shows(list.getChildAt(p), text)) {
                    return list.getChildAt(p);
                }
            }
        }
        return null;
    }

    private static Intent nextStarted(Activity from) throws Exception {
        Intent next = null;
        // Polls the activity's shadow for the next intent it started, for up to 100 turns, and
        // fails the test if none appears.
        for (int i = 0; i < 100 && next == null; i++) {
            TimelineJobTest.idle();
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("nothing opened", next);
        return next;
    }

    /** Taps the row's more button, then the item of the menu that opens. */
    private static void pickFromMenu(Activity stream, String text, int itemId) throws Exception {
        rowShowing(stream, text).findViewById(R.id.more_button).performClick();
        // The popup is the application's latest popup window. Its content view is read as a
        // ListView of MenuItems, and the item whose id matches is clicked by position.
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getCount(); i++) {
            if (((MenuItem) items.getItemAtPosition(i)).getItemId() == itemId) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        // Reached only when the menu has no item with that id.
        throw new AssertionError("not in the menu");
    }

    /** Waits until what the stand-in keeps for the app holds. */
    private static void kept(Predicate<JsonNode> holds) throws Exception {
        // The app node is fetched once before polling, and that same node is tested on each turn.
        // The assertion's message is the node's JSON.
        ObjectNode app = server.app(RuntimeEnvironment.getApplication().getString(R.string.builder_app_id));
        for (int i = 0; i < 100 && !holds.test(app); i++) {
            TimelineJobTest.idle();
        }
        assertTrue(app.toString(), holds.test(app));
    }

    /** The entry of the post on the stand-in's timeline. */
    private static JsonNode entry(JsonNode app, String id) {
        // Matches timeline items by their outer id and returns the inner entry object. With no
        // match, the path to a field that does not exist gives a missing node, which callers test
        // with isMissingNode.
        for (JsonNode item : app.path("timeline")) {
            if (item.path("id").asText().equals(id)) {
                return item.path("entry");
            }
        }
        return app.path("timeline").path("none");
    }

    private static List<StandInApiServer.Call> calls(String method) throws Exception {
        List<StandInApiServer.Call> calls = server.calls(method);
        // Polls for up to 100 idle turns until the server has recorded at least one call to the
        // method. The result may still be empty.
        for (int i = 0; i < 100 && calls.isEmpty(); i++) {
            TimelineJobTest.idle();
            calls = server.calls(method);
        }
        return calls;
    }
}
