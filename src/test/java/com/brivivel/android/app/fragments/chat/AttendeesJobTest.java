/*
 * Drives the attendees screen under Robolectric against a StandInApiServer that each test instance
 * starts with its default data. Each test builds its data, starts the app through
 * SocialJobsTest.startLoggedIn, opens a drawer menu item with tap, and then waits on texts,
 * dialogs or the server's recorded calls before asserting. The rows are found by text in the
 * laid-out decor view. A test's dialogs are reached through ShadowDialog's latest dialog, so each
 * lookup re-reads whichever dialog opened last.
 */
package com.brivivel.android.app.fragments.chat;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.fragments.profile.LoginJobTest;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.api.StandInApiServer;

import static com.brivivel.android.app.fragments.chat.SocialJobsTest.layOut;
import static com.brivivel.android.app.fragments.chat.SocialJobsTest.menuItem;
import static com.brivivel.android.app.fragments.chat.SocialJobsTest.startLoggedIn;
import static com.brivivel.android.app.fragments.chat.SocialJobsTest.tap;
import static com.brivivel.android.app.fragments.chat.SocialJobsTest.waitFor;
import static com.brivivel.android.app.fragments.chat.SocialJobsTest.waitForText;
import static com.brivivel.android.app.fragments.chat.SocialJobsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The attendees of a social app from the launcher, logged in as the chat's Ann: the list, which
 * ends at its last page, the leaderboard and the user's own QR codes.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendeesJobTest {

    /**
     * The tests read this server's recorded calls, such as attendee.fetchPage, to see what the app
     * asked for.
     */
    private final StandInApiServer server;

    /**
     * JUnit 4 makes a new instance for each test method, so every test runs against its own
     * freshly started server.
     */
    public AttendeesJobTest() throws Exception {
        server = StandInApiServer.startWithDefaultData();
    }

    @Test
    public void theListEndsAtItsLastPageWithNoErrorRow() throws Exception {
        Activity main = startLoggedIn(StartRoutingTest.defaultData());
        Activity attendees = tap(main, menuItem(main, "Attendees"));
        // Waiting for one name first means the first page is on screen before the test looks for
        // the request for the next page.
        waitForText(attendees, "Linus Torvalds");
        // at its end the list asks for the page after its last one
        waitFor(() -> !server.calls("attendee.fetchPage").isEmpty());
        // Ten idle turns give the answer to that extra request time to reach the list, so an error
        // row, had one been made, would be in the tree when it is searched.
        for (int i = 0; i < 10; i++) {
            LoginJobTest.idle();
        }
        View screen = attendees.getWindow().getDecorView();
        // The screen is laid out again so the search covers the rows as they stand after the last
        // page.
        layOut(screen);
        assertNull(withText(screen, "The attendees could not be loaded.", true));
        // The rows already loaded must still show after the list reached its end.
        waitForText(attendees, "Ada Lovelace");
    }

    @Test
    public void theLeaderboardShowsItsRankedRows() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        // points per activity: a post earns 5, a like given costs 1
        StartRoutingTest.app(data).with("settings").put("showLeaderboard", true)
                .putObject("leaderboard").put("post", 5).put("like", -1);
        Activity main = startLoggedIn(data);
        Activity attendees = tap(main, menuItem(main, "Attendees"));
        waitForText(attendees, "Ada Lovelace");
        // Tapping the title opens a dialog of list modes; it is read back through ShadowDialog's
        // latest dialog.
        attendees.findViewById(R.id.title_text_view).performClick();
        View[] mode = {null};
        // On each check the newest dialog is laid out and searched; the hit is kept in mode[0]
        // because a lambda cannot assign a local variable.
        waitFor(() -> {
            View sheet = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().getWindow().getDecorView();
            if (sheet != null) {
                layOut(sheet);
            }
            return sheet != null && (mode[0] = withText(sheet, "Leaderboard", false)) != null;
        });
        // The label found is a text view inside the option; climbing to its first clickable
        // ancestor reaches the view that takes the tap.
        while (!mode[0].isClickable()) {
            mode[0] = (View) mode[0].getParent();
        }
        mode[0].performClick();
        // The row showing 42 pts is taken as Ada's; its place view must read 1 and the same row
        // must hold her name.
        View ada = waitForText(attendees, "42 pts");
        assertEquals("1", ((TextView) ada.findViewById(R.id.place)).getText().toString());
        assertNotNull(withText(ada, "Ada Lovelace", true));
        // Grace's row must follow in second place.
        View grace = waitForText(attendees, "Grace Hopper");
        assertEquals("2", ((TextView) grace.findViewById(R.id.place)).getText().toString());
        // how to get points: each weight with its own sign
        shadowOf(attendees).clickMenuItem(R.id.menu_info);
        View[] rules = {null};
        // The info dialog may not exist or be laid out yet, so the latest dialog is re-read on
        // each check until the +5 line shows; the -1 line is then looked up in that same tree.
        waitFor(() -> {
            rules[0] = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            layOut(rules[0]);
            return withText(rules[0], "+5", true) != null;
        });
        assertNotNull(withText(rules[0], "-1", true));
    }

    @Test
    public void theUsersQrCodesShow() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        // Ann as an attendee of the event: her tickets' codes, and the leads that open her contact scan
        ObjectNode ann = StartRoutingTest.app(data).withArray("attendees").addObject().put("id", "att-ann").put("leadsEnabled", true);
        ann.putObject("badge").putObject("attrs").put("firstName", "Ann").put("lastName", "Reader");
        // One barcode only, with an empty url and a registration naming the ticket.
        ann.putArray("barcodes").addObject().put("payload", "T-1").put("url", "")
                .putObject("registration").put("attendeeName", "Ann Reader").put("ticketId", "T-1").put("ticketName", "Full pass");
        Activity main = startLoggedIn(data);
        // The Scan contact item leads to Ann's own codes because her attendee entry has
        // leadsEnabled set.
        Activity codes = tap(main, menuItem(main, "Scan contact"));
        // The code's caption joins the ticket id and ticket name on two lines.
        waitForText(codes, "Ticket T-1\nFull pass");
        View screen = codes.getWindow().getDecorView();
        // With a single barcode there is nothing to page through, so the pager counter must be
        // GONE.
        assertEquals(View.GONE, screen.findViewById(R.id.pager_counter).getVisibility());
    }
}
