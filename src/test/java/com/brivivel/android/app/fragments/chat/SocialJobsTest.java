/*
 * Robolectric tests start the social app from the launcher, log in through startLoggedIn and reach
 * chat and timeline screens from MainActivity's drawer or its header. They tap views, then wait
 * until the in-process StandInApiServer has recorded the expected API call, and assert on that
 * call's parameters. The public static helpers (tap, waitFor, waitForId, waitForText, menuItem,
 * pickFromMenu) all idle Robolectric through LoginJobTest.idle for a bounded number of rounds, and
 * each ends in an assertion failure if what it waits for never appears.
 */
package com.brivivel.android.app.fragments.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.fragments.profile.LoginJobTest;
import com.brivivel.android.app.model.SocialNetwork;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import standin.api.StandInApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat and timeline jobs of a social app, each from the launcher: the user (the
 * chat's Ann) logs in, and MainActivity's drawer opens the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

    /**
     * Records every API call by method name; tests read server.calls(name).get(0).params.path(n)
     * to check the n-th parameter of the first such call.
     */
    private final StandInApiServer server;

    /**
     * JUnit builds a new instance for each test method, so each test gets its own server whose
     * recorded call lists start empty, and get(0) is that test's own call.
     */
    public SocialJobsTest() throws Exception {
        server = StandInApiServer.startWithDefaultData();
    }

    @Test
    public void theDrawersChannelsJoinsAChannelAndChatsInIt() throws Exception {
        Activity main = startLoggedIn(StartRoutingTest.defaultData());
        Activity channels = tap(main, menuItem(main, "Channels"));
        Activity channel = tap(channels, waitForText(channels, "General"));
        // The join call must reach the server before a message is sent, so the test waits for
        // chat.join before typing.
        tap(channel, channel.findViewById(R.id.join_button));
        waitFor(() -> !server.calls("chat.join").isEmpty());
        send(channel, "Hello all");
        waitFor(() -> !server.calls("chat.send").isEmpty());
        // The first parameter of chat.send is the target channel's id, here the id behind the
        // "General" row.
        assertEquals("channel-general", server.calls("chat.send").get(0).params.path(0).asText());
    }

    @Test
    public void theHeadersMessagesListsTheConversationsAndOneIsWrittenIn() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        // Bo's conversation belongs to an event without an icon
        ((ObjectNode) StartRoutingTest.app(data).path("chat").path("conversations").path(0).path("event")).remove("icon");
        // Bo's conversation now has no event icon, so the chat must still render its connection
        // line without one.
        Activity main = startLoggedIn(data);
        // menuItem returns the drawer row showing the user's name; getRootView climbs to the
        // window root, so messages_button is found even when it is not inside that row.
        Activity conversations = tap(main, menuItem(main, "Ann Reader").getRootView().findViewById(R.id.messages_button));
        Activity chat = tap(conversations, waitForText(conversations, "Bo Lindqvist"));
        // The chat shows the event the two attendees connected at, even though its icon was
        // removed above.
        waitForText(chat, "You connected at Brivivel Conference");
        send(chat, "On my way");
        waitFor(() -> !server.calls("chat.send").isEmpty());
        waitForText(chat, "On my way");
        // conv-bo is the conversation id that chat.send must carry for the row tapped above.
        assertEquals("conv-bo", server.calls("chat.send").get(0).params.path(0).asText());
    }

    @Test
    public void anOwnMessageIsEditedThenDeleted() throws Exception {
        Activity main = startLoggedIn(StartRoutingTest.defaultData());
        Activity conversations = tap(main, menuItem(main, "Ann Reader").getRootView().findViewById(R.id.messages_button));
        Activity chat = tap(conversations, waitForText(conversations, "Bo Lindqvist"));
        send(chat, "On my way");
        waitFor(() -> !server.calls("chat.send").isEmpty());
        // The edit item of the message's context menu makes the next send go out as
        // chat.editMessage, which the wait below expects.
        pickFromMessageMenu(chat, "On my way", R.id.edit);
        send(chat, "On my way now");
        waitFor(() -> !server.calls("chat.editMessage").isEmpty());
        pickFromMessageMenu(chat, "On my way now", R.id.delete);
        waitFor(() -> !server.calls("chat.removeMessage").isEmpty());
        // Edit and removal must address the same message, so their first parameters, the message
        // id, are compared as JSON nodes.
        assertEquals(server.calls("chat.editMessage").get(0).params.path(0), server.calls("chat.removeMessage").get(0).params.path(0));
    }

    @Test
    public void anAttendeesProfileMessagesThem() throws Exception {
        Activity main = startLoggedIn(StartRoutingTest.defaultData());
        Activity attendees = tap(main, menuItem(main, "Attendees"));
        Activity profile = tap(attendees, waitForText(attendees, "Ada Lovelace"));
        // The private-message button may open a new screen or switch the current one in place; tap
        // returns the profile screen itself when nothing was started.
        Activity chat = tap(profile, waitForId(profile, R.id.private_message_button));
        // A one-element array lets the lambda store the intent. Robolectric's
        // getNextStartedActivity removes the intent it returns, so once one is seen it is latched
        // rather than read again.
        Intent[] opened = {null};
        waitFor(() -> (opened[0] = opened[0] != null ? opened[0] : shadowOf(chat).getNextStartedActivity()) != null
                || chat.findViewById(R.id.chat_container).isShown());
        // The direct chat is requested with the attendee's id as its first parameter.
        assertEquals("att-ada", server.calls("chat.getOrCreateDirect").get(0).params.path(0).asText());
        // The message field is looked for on the started screen if one was opened, otherwise on
        // the screen that changed in place.
        waitForId(opened[0] == null ? chat : StartRoutingTest.show(opened[0]), R.id.message_edit_text);
    }

    @Test
    public void aPostSharedToLinkedInAsksToSignInAgainThenShares() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        // The app setting that enables LinkedIn sharing must be on for the composer's LinkedIn
        // check box to be available.
        StartRoutingTest.app(data).with("settings").put("linkedinSharing", true);
        // LinkedIn linked to the account, its sign-in no longer held by the server
        StartRoutingTest.app(data).with("profiles").with("ann@example.com").with("social").put("linkedin", "li-ann");
        // The next three steps open the composer, tick LinkedIn and type the post before it is
        // saved from the toolbar.
        Activity main = startLoggedIn(data);
        Activity timeline = tap(main, menuItem(main, "Timeline"));
        Activity composer = tap(timeline, waitForId(timeline, R.id.post_layout));
        tap(composer, waitForId(composer, R.id.linked_in_checkbox));
        ((EditText) composer.findViewById(R.id.message_edit_text)).setText("Shared news");
        Intent signIn = null;
        ((Toolbar) composer.findViewById(R.id.activity_toolbar)).getMenu().findItem(R.id.save_post).getActionView().performClick();
        // The sign-in screen is started by the timeline, not the composer, so the timeline's
        // started activities are polled, up to 100 idle rounds.
        for (int i = 0; i < 100 && signIn == null; i++) {
            LoginJobTest.idle();
            signIn = shadowOf(timeline).getNextStartedActivity();
        }
        // createPost's third parameter holds the share targets; LinkedIn must be flagged even
        // though its sign-in is gone.
        assertTrue(server.calls("timeline.createPost").get(0).params.path(2).path("linkedin").asBoolean());
        assertNotNull("no LinkedIn sign-in", signIn);
        // Hands the sign-in result back to the timeline as if the user had reconnected LinkedIn;
        // this is what makes the app cross-post.
        shadowOf(timeline).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("connected_social_network", SocialNetwork.linkedin));
        waitFor(() -> !server.calls("timeline.crossPost").isEmpty());
        // crossPost's second parameter carries the networks to share to, and LinkedIn must be
        // among them.
        assertTrue(server.calls("timeline.crossPost").get(0).params.path(1).path("linkedin").asBoolean());
    }

    @Test
    public void aPostIsReportedAndOnesOwnIsRemoved() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        ArrayNode timeline = (ArrayNode) StartRoutingTest.app(data).get("timeline");
        // The first default timeline entry serves as a template; the copy gets id tp2 both on the
        // wrapper and on its entry.
        ObjectNode own = ((ObjectNode) timeline.get(0).deepCopy()).put("id", "tp2");
        ((ObjectNode) own.get("entry")).put("id", "tp2").put("createdAt", "2026-12-16T10:00:00.000Z").with("attrs").put("text", "My own post");
        ((ObjectNode) own.get("entry")).putObject("owner").put("id", "att-ann").put("inviteStatus", "registered")
                .putObject("badge").putObject("attrs").put("firstName", "Ann").put("lastName", "Reader");
        // The copy goes in front, and its owner id att-ann equals the id startLoggedIn gives the
        // account, so the post counts as the user's own.
        timeline.insert(0, own);
        Activity main = startLoggedIn(data);
        Activity screen = tap(main, menuItem(main, "Timeline"));
        // The default post with this text has id tp1, which the report must carry.
        View other = waitForText(screen, "Welcome to the conference!");
        // send_complain reports someone else's post; the own post offers remove, which asks for
        // confirmation.
        pickFromMenu(() -> other.findViewById(R.id.more_button).performClick(), R.id.send_complain);
        waitFor(() -> !server.calls("content.markAsInappropriate").isEmpty());
        assertEquals("tp1", server.calls("content.markAsInappropriate").get(0).params.path(0).asText());
        View mine = waitForText(screen, "My own post");
        pickFromMenu(() -> mine.findViewById(R.id.more_button).performClick(), R.id.remove);
        confirm();
        waitFor(() -> !server.calls("content.remove").isEmpty());
        assertEquals("tp2", server.calls("content.remove").get(0).params.path(0).asText());
    }

    /** One's own post whose details carry no hidden state yet is removed from its details screen, which then closes. */
    @Test
    public void anOwnPostIsRemovedFromItsDetails() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        ArrayNode timeline = (ArrayNode) StartRoutingTest.app(data).get("timeline");
        ObjectNode own = ((ObjectNode) timeline.get(0).deepCopy()).put("id", "tp2");
        // Zero likes and a null hidden field set the state the details screen is tested with.
        ObjectNode entry = ((ObjectNode) own.get("entry")).put("id", "tp2").put("likes", 0).putNull("hidden");
        entry.with("attrs").put("text", "My own post");
        entry.putObject("owner").put("id", "att-ann").put("inviteStatus", "registered")
                .putObject("badge").putObject("attrs").put("firstName", "Ann").put("lastName", "Reader");
        timeline.insert(0, own);
        Activity main = startLoggedIn(data);
        Activity screen = tap(main, menuItem(main, "Timeline"));
        // Tapping the comments and likes count opens the post's details screen.
        Activity details = tap(screen, waitForText(screen, "My own post").findViewById(R.id.comments_likes_count_tv));
        // The comment field is kept so the final wait can tell that the details screen went away.
        View comment = waitForId(details, R.id.comment_edit_text);
        View header = waitForText(details, "My own post");
        pickFromMenu(() -> header.findViewById(R.id.more_button).performClick(), R.id.remove);
        confirm();
        waitFor(() -> !server.calls("content.remove").isEmpty());
        assertEquals("tp2", server.calls("content.remove").get(0).params.path(0).asText());
        // Either the activity finishes or, if the details live in a fragment, its comment field
        // stops showing.
        waitFor(() -> details.isFinishing() || !comment.isShown());
    }

    @Test
    public void theTimelinePagesByItsCursor() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        ArrayNode timeline = StartRoutingTest.app(data).putArray("timeline");
        // Builds 25 posts whose ids count down as the texts count up: i = 1 gives "Post 1" with id
        // tq25, i = 20 gives "Post 20" with id tq06, i = 25 gives "Post 25" with id tq01.
        for (int i = 1; i <= 25; i++) {
            ObjectNode entry = timeline.addObject().put("type", "post").put("id", String.format("tq%02d", 26 - i))
                    .put("rev", "1-x").putObject("entry").put("id", String.format("tq%02d", 26 - i)).put("rev", "1-x")
                    .put("createdAt", "2026-12-16T09:00:00.000Z").put("updatedAt", "2026-12-16T09:00:00.000Z");
            entry.putObject("attrs").put("text", "Post " + i);
            entry.putObject("owner").put("id", "at1").put("inviteStatus", "registered")
                    .putObject("badge").putObject("attrs").put("firstName", "Ann").put("lastName", "Lee");
        }
        Activity main = startLoggedIn(data);
        Activity screen = tap(main, menuItem(main, "Timeline"));
        waitForText(screen, "Post 1");
        // Paging is proven by a timeline.fetch whose first parameter, the cursor, is tq06, the id
        // of the 20th entry.
        waitFor(() -> server.calls("timeline.fetch").stream().anyMatch(call -> "tq06".equals(call.params.path(0).asText())));
    }

    @Test
    public void aPostIsLiked() throws Exception {
        Activity main = startLoggedIn(StartRoutingTest.defaultData());
        Activity screen = tap(main, menuItem(main, "Timeline"));
        View post = waitForText(screen, "Welcome to the conference!");
        tap(screen, post.findViewById(R.id.like_button));
        waitFor(() -> !server.calls("content.like").isEmpty());
        // content.like gets the liked post's id, tp1 for the default welcome post.
        assertEquals("tp1", server.calls("content.like").get(0).params.path(0).asText());
    }

    /** Starts the screen that the last tap opened, or stays on the screen when it changed in place. */
    public static Activity tap(Activity from, View view) throws Exception {
        // A null view means the helper that found it failed to find anything, so the test stops
        // here with a clear message.
        assertNotNull("nothing to tap", view);
        view.performClick();
        Intent next = null;
        // Polls up to 40 idle rounds for an activity the tapped screen started; each read removes
        // that intent from Robolectric's queue.
        for (int i = 0; i < 40 && next == null; i++) {
            LoginJobTest.idle();
            next = shadowOf(from).getNextStartedActivity();
        }
        // A screen that finishes without starting another has left the app, which no test expects.
        assertFalse("the app ended", from.isFinishing() && next == null);
        if (next == null) {
            return from;
        }
        // StartRoutingTest.show turns the started intent into the next running screen.
        return StartRoutingTest.show(next);
    }

    /** A long press on the message's row (once it is sent, as its menu waits for that), then the item of its context menu. */
    static void pickFromMessageMenu(Activity chat, String text, int itemId) throws Exception {
        // The whole open step is rerun on each wait round, so the row is searched again until it
        // shows and its menu appears.
        pickFromMenu(() -> {
            View row = waitForText(chat, text);
            // The row gets a down event before the long click and a cancel after it, completing
            // the touch sequence a finger would produce.
            row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            row.performLongClick();
            row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        }, itemId);
    }

    /** Opens a popup menu, then taps its item. */
    public static void pickFromMenu(Step open, int itemId) throws Exception {
        // The array lets the lambda hand the popup it found back to the code below.
        PopupWindow[] menu = {null};
        // Tapping is repeated each round until a showing popup exists, so early taps on a view
        // that is not ready yet do no harm.
        waitFor(() -> {
            open.run();
            menu[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return menu[0] != null && menu[0].isShowing();
        });
        // The popup's content is a ListView whose items are MenuItems, matched below by id.
        ListView items = (ListView) menu[0].getContentView();
        for (int i = 0; i < items.getCount(); i++) {
            if (((MenuItem) items.getItemAtPosition(i)).getItemId() == itemId) {
                // Clicks the matching row with no view, passing its position as both position and
                // id.
                items.performItemClick(null, i, i);
                LoginJobTest.idle();
                return;
            }
        }
        throw new AssertionError("not in the menu");
    }

    /** Taps the positive button of the dialog that shows. */
    static void confirm() throws Exception {
        // Waits until the newest dialog is a showing MaterialDialog, so a dialog that is still
        // opening is not tapped too early.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        LoginJobTest.idle();
    }

    /**
     * Only fills the field and taps send; callers wait on the server call themselves.
     */
    private static void send(Activity chat, String text) throws Exception {
        ((EditText) waitForId(chat, R.id.message_edit_text)).setText(text);
        chat.findViewById(R.id.send_button).performClick();
    }

    /**
     * Like BooleanSupplier, but it may throw checked exceptions, so waits can call helpers that
     * declare throws Exception.
     */
    public interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Like Runnable, but it may throw checked exceptions.
     */
    public interface Step {
        void run() throws Exception;
    }

    /**
     * Checks before each of up to 100 idle rounds. The condition is evaluated once more for the
     * assertion, so any steps inside it run one extra time.
     */
    public static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 100 && !condition.holds(); i++) {
            LoginJobTest.idle();
        }
        assertTrue("never came", condition.holds());
    }

    /**
     * Lays out the window at phone size each round so RecyclerViews bind their rows; the id must
     * exist and be shown.
     */
    public static View waitForId(Activity screen, int id) throws Exception {
        waitFor(() -> {
            layOut(screen.getWindow().getDecorView());
            return screen.findViewById(id) != null && screen.findViewById(id).isShown();
        });
        return screen.findViewById(id);
    }

    /** The list row (or view) that shows the text, once it shows. */
    public static View waitForText(Activity screen, String text) throws Exception {
        // The array carries the match out of the lambda.
        View[] found = {null};
        waitFor(() -> {
            View root = screen.getWindow().getDecorView();
            layOut(root);
            found[0] = withText(root, text, true);
            return found[0] != null;
        });
        View view = found[0];
        // Climbs to the view whose parent is a RecyclerView, the list row, or to the top of the
        // tree when the text is not in a list.
        while (view.getParent() instanceof View && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        // Rows that contain conversation_content return that inner view. Otherwise a list row is
        // returned, and text outside any list returns the text view itself.
        View content = view.findViewById(R.id.conversation_content);
        return content != null ? content : view.getParent() instanceof RecyclerView ? view : found[0];
    }

    /**
     * A fixed, exact 1080 by 1920 pixel measure and layout, so lists build rows as on a phone
     * screen.
     */
    static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Depth-first search returning the first TextView in child order whose text equals the string
     * exactly. With shown set to false, hidden views match too.
     */
    static View withText(View view, String text, boolean shown) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && (view.isShown() || !shown)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text, shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The drawer's entry of that name. */
    public static View menuItem(Activity main, String name) throws Exception {
        // The drawer is the fragment in navigation_drawer, and its menu is the navigation_view
        // list.
        Fragment drawer = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        RecyclerView menu = drawer.getView().findViewById(R.id.navigation_view);
        View[] found = {null};
        waitFor(() -> {
            layOut(menu);
            // The drawer is closed, so its rows are not shown, and hidden views must be accepted.
            found[0] = withText(menu, name, false);
            return found[0] != null;
        });
        // The row is the text itself if it sits directly in the list, otherwise its parent; only
        // one level is climbed.
        return (View) found[0].getParent() instanceof RecyclerView ? found[0] : (View) found[0].getParent();
    }

    /** A social app, its user (the chat's Ann) logged in, started from the launcher. */
    public static Activity startLoggedIn(ObjectNode data) throws Exception {
        // Marks the app snapshot as social before routing.
        StartRoutingTest.newSnapshot(data).put("social", true);
        // The account's id att-ann and the name Ann Reader are what other tests rely on, for own
        // posts and the drawer header.
        ObjectNode account = StartRoutingTest.app(data).with("profiles").with("ann@example.com");
        account.put("id", "att-ann").put("password", "secret1").put("verified", true);
        account.putObject("attrs").put("firstName", "Ann").put("lastName", "Reader");
        Intent main = StartRoutingTest.route(data);
        // Logging in with the password set above must complete before the main screen is shown.
        assertTrue(LoginJobTest.finishes(LoginJobTest.logIn("secret1")));
        return StartRoutingTest.show(main);
    }
}
