package com.brivivel.android.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.widget.FloatLabelEditText;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.util.function.BooleanSupplier;

import standin.api.StandInApiServer;

/**
 * Joining and leaving an event of a multi-event app, from the launcher: the events home's
 * event opens its card, whose Join asks for a login, then for the event's code, refuses a wrong one
 * and checks in with the right one, which opens the event and lists it in the drawer's Happening now;
 * the event is then left from the drawer, which no longer lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class EventJoinJobTest {

    @Test
    public void anEventIsJoinedWithItsCodeAndLeft() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        // These flags on the new snapshot set up the social, multi-event app the flow needs.
        StartRoutingTest.newSnapshot(data).put("social", true).put("single", false);
        ObjectNode app = StartRoutingTest.app(data);
        // A profile keyed by e-mail, with password "secret1" and verified true, so the later login
        // goes straight through.
        app.putObject("profiles").putObject("ann@example.com").put("id", "att-ann").put("password", "secret1")
                .put("verified", true).putObject("attrs").put("firstName", "Ann").put("lastName", "Reader");
        ObjectNode event = app.with("events").putObject("ev-summit").put("code", "JOIN42");
        // The card's dates are epoch milliseconds: the start is 86400000 ms (one day) before now
        // and the end one day after.
        event.putObject("card").put("name", "Summit 2100").put("codeRequired", true).put("venue", "Hall A")
                .put("startDate", System.currentTimeMillis() - 86400000L).put("endDate", System.currentTimeMillis() + 86400000L);
        // The server is built from the serialized data tree, so it serves the same event, code and
        // profile the routed app is configured with.
        StandInApiServer server = StandInApiServer.start(new ByteArrayInputStream(new ObjectMapper().writeValueAsBytes(data)));
        Activity home = StartRoutingTest.show(StartRoutingTest.route(data));

        assertTrue(shows(home.findViewById(R.id.future_events), "Summit 2100"));
        View row = find(home.findViewById(R.id.future_events), "Summit 2100");
        // The matching text view is usually not clickable itself, so the loop climbs to the first
        // ancestor that has a click listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity card = StartRoutingTest.show(next());
        // a venue without a place on the map still shows
        assertTrue(shows(card.getWindow().getDecorView(), "Hall A"));
        assertTrue(find(card.getWindow().getDecorView(), "Hall A").isShown());
        // Joining before login leads to the sign-up screen.
        card.findViewById(R.id.event_card_join_button).performClick();
        Activity signup = StartRoutingTest.show(next());
        ((FloatLabelEditText) signup.findViewById(R.id.email_edit_text)).setText("ann@example.com");
        // This leads from sign-up to the login screen, where the password is entered.
        signup.findViewById(R.id.switch_action_container).performClick();
        Activity login = StartRoutingTest.show(next());
        ((FloatLabelEditText) login.findViewById(R.id.password_edit_text)).setText("secret1");
        login.findViewById(R.id.login_button).performClick();
        // The login screen finishing is the sign that the login went through.
        await(login::isFinishing);

        // The second Join, now logged in, asks for the event's code.
        card.findViewById(R.id.event_card_join_button).performClick();
        Intent askCode = next();
        Activity code = StartRoutingTest.show(askCode);
        // The error view is fetched before submitting so the lambda below can poll its visibility.
        View error = code.findViewById(R.id.event_code_error);
        submit(code, "NOPE");
        await(() -> error.getVisibility() == View.VISIBLE);
        submit(code, "JOIN42");
        await(code::isFinishing);
        // The code screen's result is handed to the card by hand, so the card can go on and open
        // the joined event.
        shadowOf(card).receiveResult(askCode, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        assertNotNull("the joined event did not open", next());
        // Both the wrong and the right code reach the server, hence two event.join calls.
        assertEquals(2, server.calls("event.join").size());

        View menu = home.findViewById(R.id.navigation_view);
        assertTrue(shows(menu, "Summit 2100"));
        row = find(menu, "Summit 2100");
        // Climbs from the event's text to the drawer row that holds the checkout button.
        while (row.findViewById(R.id.checkout) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.checkout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !server.calls("event.checkout").isEmpty());
        // The first checkout call's first parameter is the left event's id.
        assertEquals("ev-summit", server.calls("event.checkout").get(0).params.path(0).asText());
        // the leaving's progress closes, and the drawer's Happening now drops the event once the app has the events
        await(() -> !ShadowDialog.getLatestDialog().isShowing() && layOut(menu) && find(menu, "Summit 2100") == null);
    }

    /**
     * Types the code into the field, then taps submit.
     */
    private static void submit(Activity screen, String code) {
        ((EditText) screen.findViewById(R.id.event_code_edit_text)).setText(code);
        screen.findViewById(R.id.event_code_submit_button).performClick();
    }

    /** The next screen the app starts (some from the application's context), once it is. */
    private static Intent next() throws Exception {
        Intent next = null;
        // Up to 150 rounds; the application's shadow is read so starts made from the application's
        // context are found too.
        for (int i = 0; i < 150 && next == null; i++) {
            TimelineJobTest.idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no screen opened", next);
        return next;
    }

    private static void await(BooleanSupplier done) throws Exception {
        // Same polling as next(), with the final assert failing the test if 150 rounds were not
        // enough.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            TimelineJobTest.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lays the view out until it shows every text. */
    static boolean shows(View view, String... texts) throws Exception {
        // Each of up to 100 rounds idles, lays out, and then requires every text to be found; with
        // no texts given it returns true in the first round.
        for (int i = 0; i < 100; i++) {
            TimelineJobTest.idle();
            boolean all = layOut(view);
            for (String text : texts) {
                all &= find(view, text) != null;
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private static boolean layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return true;
    }

    static View find(View view, String text) {
        // contentEquals requires the whole text to match, so a text view that only contains the
        // text is not a match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The search goes depth-first in child order and returns the first match, or null when
        // none matches.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
