/*
 * Opens group members' screens from a group's details and checks them against the profile data the
 * StandInApiServer holds and the calls it records. Bo's profile is added to the data before the
 * app starts, so the server can answer profile.fetch for him; his screen is then checked for that
 * profile, the private message button and the contacts intent. The user's own screen is opened
 * afterwards from the same details screen and must hide the message button.
 */
package com.brivivel.android.app.fragments.chat;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.api.StandInApiServer;

import static com.brivivel.android.app.fragments.chat.SocialJobsTest.menuItem;
import static com.brivivel.android.app.fragments.chat.SocialJobsTest.startLoggedIn;
import static com.brivivel.android.app.fragments.chat.SocialJobsTest.tap;
import static com.brivivel.android.app.fragments.chat.SocialJobsTest.waitForId;
import static com.brivivel.android.app.fragments.chat.SocialJobsTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A group's participants from the launcher, logged in as the chat's Ann: another person's
 * screen shows the profile that the server answers, offers a private message and saves the person
 * to the contacts; her own screen offers no message.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatParticipantJobTest {

    /**
     * JUnit makes one instance per test, so this server and its recorded calls belong to this test
     * alone.
     */
    private final StandInApiServer server;

    public ChatParticipantJobTest() throws Exception {
        server = StandInApiServer.startWithDefaultData();
    }

    @Test
    public void aParticipantsScreenShowsTheirProfileAndTheUsersOwnOffersNoMessage() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        // The profile is keyed by Bo's email and carries his attendee id and a position, both of
        // which his screen must show.
        StartRoutingTest.app(data).with("profiles").with("bo@northwind.example").put("id", "att-bo").put("verified", true)
                .putObject("attrs").put("firstName", "Bo").put("lastName", "Lindqvist").put("position", "Product lead");
        Activity main = startLoggedIn(data);
        Activity conversations = tap(main, menuItem(main, "Ann Reader").getRootView().findViewById(R.id.messages_button));
        Activity chat = tap(conversations, waitForText(conversations, "Speakers' lounge"));
        Activity details = tap(chat, chat.findViewById(R.id.toolbar_title));

        Activity bo = tap(details, waitForText(details, "Bo Lindqvist"));
        waitForText(bo, "Product lead");
        waitForText(bo, "bo@northwind.example");
        // The first profile.fetch call must ask for Bo's attendee id.
        assertEquals("att-bo", server.calls("profile.fetch").get(0).params.path(0).asText());
        waitForId(bo, R.id.private_message_button);
        ((Toolbar) bo.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.add_to_contacts, 0);
        Intent saved = shadowOf(bo).getNextStartedActivity();
        assertEquals(ContactsContract.Intents.Insert.ACTION, saved.getAction());
        assertEquals("Bo Lindqvist", saved.getStringExtra(ContactsContract.Intents.Insert.NAME));

        // The details screen is still available behind Bo's screen, so a second row can be tapped
        // on it.
        Activity own = tap(details, waitForText(details, "Ann Reader"));
        waitForText(own, "ann@example.com");
        assertEquals(View.GONE, own.findViewById(R.id.private_message_button).getVisibility());
    }
}
