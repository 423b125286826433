/*
 * Exercises the conversation management screens under Robolectric: each test opens the
 * conversations list from the drawer header's messages button, then drives toolbar menus, confirm
 * dialogs and chooser screens started for a result. Outcomes are checked through the calls a
 * per-test StandInApiServer records, reading each call's parameters by position, and through the
 * item counts of RecyclerView adapters. A chooser's result is not taken for granted: the test
 * waits for the chooser to finish, then feeds its result code and intent back to the screen that
 * started it with receiveResult. startedForResult and row are the shared steps for finding that
 * chooser intent and the row that takes a tap.
 */
package com.brivivel.android.app.fragments.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.api.StandInApiServer;

import static com.brivivel.android.app.fragments.chat.SocialJobsTest.confirm;
import static com.brivivel.android.app.fragments.chat.SocialJobsTest.menuItem;
import static com.brivivel.android.app.fragments.chat.SocialJobsTest.startLoggedIn;
import static com.brivivel.android.app.fragments.chat.SocialJobsTest.tap;
import static com.brivivel.android.app.fragments.chat.SocialJobsTest.waitFor;
import static com.brivivel.android.app.fragments.chat.SocialJobsTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Managing conversations from the launcher, logged in as the chat's Ann: a group started with
 * picked people, a group renamed from its details and a conversation's history cleared from
 * the list, people added to a group (from its details, and from the list of all its people after a
 * refresh) and the other person of a direct conversation blocked and unblocked.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatManageJobsTest {

    /**
     * Each test reads this server's recorded calls; JUnit makes one instance per test, so each
     * test has its own server.
     */
    private final StandInApiServer server;

    public ChatManageJobsTest() throws Exception {
        server = StandInApiServer.startWithDefaultData();
    }

    @Test
    public void aGroupIsStartedWithPickedPeople() throws Exception {
        // withProfiles is used so the attendees offered in the chooser have profiles.
        Activity conversations = conversations(withProfiles());
        waitForText(conversations, "Bo Lindqvist");
        // The new conversation item opens a dialog; the check below finds its Group conversation
        // option once the dialog exists and is laid out.
        shadowOf(conversations).clickMenuItem(R.id.new_conversation);
        View[] group = {null};
        waitFor(() -> {
            if (ShadowDialog.getLatestDialog() == null) {
                return false;
            }
            View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            SocialJobsTest.layOut(sheet);
            return (group[0] = SocialJobsTest.withText(sheet, "Group conversation", false)) != null;
        });
        // The option's text view is climbed up to its list row, which is the view that takes the
        // tap.
        row(group[0]).performClick();
        Intent choose = startedForResult(conversations);
        Activity chooser = StartRoutingTest.show(choose);
        waitForText(chooser, "Ada Lovelace").performClick();
        waitForText(chooser, "Alan Turing").performClick();
        ((Toolbar) chooser.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.create_conversation, 0);
        // The chooser finishes after creating; its result code and intent are read from its shadow
        // afterwards.
        waitFor(chooser::isFinishing);
        // Draining the queue drops the intents started earlier, so the wait below sees only the
        // screen opened in answer to the result.
        while (shadowOf(conversations).getNextStartedActivity() != null) {
            // the screens opened before
        }
        shadowOf(conversations).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        Intent[] created = {null};
        // created[0] keeps the first intent found, so later checks do not pop further queued
        // intents.
        waitFor(() -> (created[0] = created[0] != null ? created[0] : shadowOf(conversations).getNextStartedActivity()) != null);
        StartRoutingTest.show(created[0]);
        waitFor(() -> !server.calls("chat.createConversation").isEmpty());
        // Parameter 1 of chat.createConversation holds the members: the two picked attendee ids,
        // Ada's then Alan's.
        assertEquals("[\"att-ada\",\"att-alan\"]",
                server.calls("chat.createConversation").get(0).params.path(1).path("members").toString());
    }

    @Test
    public void aGroupIsRenamedFromItsDetails() throws Exception {
        Activity conversations = conversations();
        Activity chat = tap(conversations, waitForText(conversations, "Speakers' lounge"));
        // Tapping the toolbar title opens the group's details; group_name existing marks that
        // screen as ready.
        Activity details = tap(chat, chat.findViewById(R.id.toolbar_title));
        waitFor(() -> details.findViewById(R.id.group_name) != null);
        ((Toolbar) details.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.edit_title, 0);
        // The edit title item opens a MaterialDialog with an input field; its positive button
        // submits the typed title.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("Speakers' corner");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> !server.calls("chat.editConversation").isEmpty());
        // The new title is read from the object at parameter 2 of chat.editConversation.
        assertEquals("Speakers' corner", server.calls("chat.editConversation").get(0).params.path(2).path("title").asText());
    }

    @Test
    public void aConversationsHistoryIsClearedFromTheList() throws Exception {
        Activity conversations = conversations();
        // the row's swipe menu, behind its content
        ((View) waitForText(conversations, "Bo Lindqvist").getParent()).findViewById(R.id.conversation_menu_delete).performClick();
        // The clear is confirmed before the server is asked, then parameter 0 must be the id of
        // Bo's conversation.
        confirm();
        waitFor(() -> !server.calls("chat.clear").isEmpty());
        assertEquals("conv-bo", server.calls("chat.clear").get(0).params.path(0).asText());
    }

    @Test
    public void peopleAreAddedToAGroup() throws Exception {
        ObjectNode data = withProfiles();
        // the group belongs to an event without an icon
        ((ObjectNode) StartRoutingTest.app(data).path("chat").path("conversations").path(1).path("event")).remove("icon");
        Activity conversations = conversations(data);
        Activity chat = tap(conversations, waitForText(conversations, "Speakers' lounge"));
        Activity details = tap(chat, chat.findViewById(R.id.toolbar_title));
        RecyclerView people = details.findViewById(R.id.recycler_view);
        // The row count before adding lets the final wait require exactly one new row.
        int rows = people.getAdapter().getItemCount();
        // Add people is itself a row of the details list, so row climbs to it for the tap.
        row(waitForText(details, "Add people")).performClick();
        Intent choose = startedForResult(details);
        Activity chooser = StartRoutingTest.show(choose);
        waitForText(chooser, "Ada Lovelace").performClick();
        ((Toolbar) chooser.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.create_conversation, 0);
        confirm(); // to this conversation, not a new one
        waitFor(chooser::isFinishing);
        // The details screen is handed the chooser's result, which triggers the add call.
        shadowOf(details).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        waitFor(() -> !server.calls("chat.addParticipants").isEmpty());
        // Only Ada was picked, so the members array holds her id alone.
        assertEquals("[\"att-ada\"]", server.calls("chat.addParticipants").get(0).params.path(1).path("members").toString());
        // the conversation as the server now keeps it gives the list its new row
        waitFor(() -> people.getAdapter().getItemCount() == rows + 1);
    }

    @Test
    public void peopleAddedToAGroupShowInItsListAfterARefreshThatChangedNothing() throws Exception {
        ObjectNode data = withProfiles();
        // the group's preview names three of its four people: its details lead to the list of all
        ((ObjectNode) StartRoutingTest.app(data).path("chat").path("conversations").path(1)).put("participantsCount", 4);
        Activity conversations = conversations(data);
        Activity chat = tap(conversations, waitForText(conversations, "Speakers' lounge"));
        Activity details = tap(chat, chat.findViewById(R.id.toolbar_title));
        // The see-all label is built from the same string resource with 4, matching the
        // participantsCount set above.
        Activity people = tap(details, row(waitForText(details, details.getString(R.string.see_all_d, 4))));
        waitForText(people, "Cy Okafor");
        RecyclerView list = people.findViewById(R.id.recycler_view);
        int rows = list.getAdapter().getItemCount();

        // pulled down: the list and the group load again, the group's count as it was
        int asked = server.calls("chat.fetchConversation").size();
        // SwipeRefreshLayout keeps its listener in the private field mListener; it is read by
        // reflection and called directly, as a pull gesture would call it. A missing field makes
        // getDeclaredField throw NoSuchFieldException.
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(people.findViewById(R.id.swipe_layout))).onRefresh();
        waitFor(() -> server.calls("chat.fetchConversation").size() > asked);

        // two people added: the group's count changes and its list takes them
        ((Toolbar) people.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.add_participants, 0);
        Intent choose = startedForResult(people);
        Activity chooser = StartRoutingTest.show(choose);
        waitForText(chooser, "Ada Lovelace").performClick();
        waitForText(chooser, "Alan Turing").performClick();
        ((Toolbar) chooser.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.create_conversation, 0);
        confirm(); // to this conversation, not a new one
        waitFor(chooser::isFinishing);
        // The people list, not the details screen, is the one handed the result here.
        shadowOf(people).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        waitFor(() -> !server.calls("chat.addParticipants").isEmpty());
        // Ada and Alan join Ann under the A heading
        waitFor(() -> list.getAdapter().getItemCount() == rows + 2);
    }

    @Test
    public void theOtherPersonOfADirectConversationIsBlockedThenUnblocked() throws Exception {
        Activity conversations = conversations();
        Activity chat = tap(conversations, waitForText(conversations, "Bo Lindqvist"));
        // The chat is ready once its message field exists; only then is the block item tapped.
        SocialJobsTest.waitForId(chat, R.id.message_edit_text);
        shadowOf(chat).clickMenuItem(R.id.block_unblock);
        confirm();
        waitFor(() -> !server.calls("chat.addToBlacklist").isEmpty());
        // Parameter 0 of the blacklist calls is a list of ids; its first entry must be Bo's
        // attendee id.
        assertEquals("att-bo", server.calls("chat.addToBlacklist").get(0).params.path(0).path(0).asText());
        // After blocking, an unblock view appears in the chat; tapping it and confirming must send
        // Bo's id again.
        SocialJobsTest.waitForId(chat, R.id.unblock).performClick();
        confirm();
        waitFor(() -> !server.calls("chat.removeFromBlacklist").isEmpty());
        assertEquals("att-bo", server.calls("chat.removeFromBlacklist").get(0).params.path(0).path(0).asText());
    }

    /** The default data, where people who can be picked have signed up: each has a profile. */
    private static ObjectNode withProfiles() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        // Each attendee gets a profile whose id is prof- plus its own id, e.g. att-ada gets
        // prof-att-ada; ObjectNode.with reuses an existing profile object or adds one.
        for (JsonNode attendee : StartRoutingTest.app(data).path("attendees")) {
            ((ObjectNode) attendee).with("profile").put("id", "prof-" + attendee.path("id").asText());
        }
        return data;
    }

    private Activity conversations() throws Exception {
        return conversations(StartRoutingTest.defaultData());
    }

    /**
     * The view labelled Ann Reader sits in the drawer header; its root view holds the messages
     * button, whose tap opens the list.
     */
    private Activity conversations(ObjectNode data) throws Exception {
        Activity main = startLoggedIn(data);
        return tap(main, menuItem(main, "Ann Reader").getRootView().findViewById(R.id.messages_button));
    }

    /** The screen that the activity started for a result (passing by those started without one). */
    private static Intent startedForResult(Activity from) throws Exception {
        // The array cell keeps what was found between checks of the lambda.
        ShadowActivity.IntentForResult[] next = {null};
        waitFor(() -> {
            // A request code of -1 marks a screen started without a result, so it is passed over
            // and the next one fetched; a real code is kept and ends the wait.
            if (next[0] == null || next[0].requestCode == -1) {
                next[0] = shadowOf(from).getNextStartedActivityForResult();
            }
            return next[0] != null && next[0].requestCode != -1;
        });
        return next[0].intent;
    }

    /** The list row that holds the view. */
    private static View row(View view) {
        // A missing view fails here as an assertion rather than as a null pointer in the loop.
        assertNotNull(view);
        // Climbing stops at the direct child of a RecyclerView, which is the row, or at the top of
        // the tree when the view is in no list.
        while (view.getParent() instanceof View && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
