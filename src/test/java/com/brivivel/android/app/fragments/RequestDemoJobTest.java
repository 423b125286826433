/*
 * Drives the demo-request form in a Robolectric-built ModalActivity that hosts
 * RequestDemoFragment, against a StandInApiServer started for each test. Each test opens the
 * screen with open(), types name, e-mail and company through fill(), and taps the request button.
 * It then reads what the server recorded for account.requestDemo. idle() both advances the main
 * looper and sleeps, so that work posted after the click can reach the server before the
 * assertions run.
 */
package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.params.Empty;
import com.brivivel.android.app.widget.FloatLabelEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import standin.api.StandInApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Request a product demo: the form sends the lead to the API server, and an invalid
 * e-mail address stays on the form.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestDemoJobTest {

    @Test
    public void theFormSendsTheRequest() throws Exception {
        StandInApiServer server = StandInApiServer.startWithDefaultData();
        Activity screen = open();
        fill(screen, "Ann Lee", "ann@example.com", "Acme");
        screen.findViewById(R.id.request_demo).performClick();

        List<StandInApiServer.Call> calls = server.calls("account.requestDemo");
        // The request is not sent synchronously with the click, so this polls up to 100 turns of
        // idle() and stops as soon as the server has recorded one call.
        for (int i = 0; i < 100 && calls.isEmpty(); i++) {
            idle();
            calls = server.calls("account.requestDemo");
        }
        assertEquals(1, calls.size());
        // The recorded params serialize as a four-element JSON array: the three values typed by
        // fill(), in field order, then an empty fourth value.
        assertEquals("[\"Ann Lee\",\"ann@example.com\",\"Acme\",\"\"]", calls.get(0).params.toString());
    }

    @Test
    public void anInvalidAddressIsNotSent() throws Exception {
        StandInApiServer server = StandInApiServer.startWithDefaultData();
        Activity screen = open();
        fill(screen, "Ann Lee", "ann.example.com", "Acme");
        screen.findViewById(R.id.request_demo).performClick();
        // A single idle() only, with no polling: the test checks that nothing was sent, so there
        // is no state to wait for.
        idle();

        assertTrue(server.calls("account.requestDemo").isEmpty());
        FloatLabelEditText email = screen.findViewById(R.id.email_edit_text);
        boolean errorShown = false;
        // The error is looked for among the FloatLabelEditText's direct children. A match is a
        // visible TextView that is not an EditText, so the input field itself is excluded, and
        // whose text equals the email_is_invalid string.
        for (int i = 0; i < email.getChildCount(); i++) {
            View child = email.getChildAt(i);
            errorShown |= child.getVisibility() == View.VISIBLE && child instanceof TextView && !(child instanceof EditText)
                    && screen.getString(R.string.email_is_invalid).contentEquals(((TextView) child).getText());
        }
        assertTrue(errorShown);
    }

    private static Activity open() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Builds the ModalActivity intent for the app id read from resources, with null as the
        // third argument and an Empty parameter bound to RequestDemoFragment. setup() then takes
        // the activity through create, start and resume, and one idle() lets the fragment's views
        // exist before fill() looks them up.
        Intent intent = ModalActivity.intent(context, context.getString(R.string.builder_app_id), null,
                ContentSwitcherCompat.asFragment(Empty.create(), RequestDemoFragment.class));
        Activity screen = Robolectric.buildActivity(ModalActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    private static void fill(Activity screen, String name, String email, String company) {
        ((FloatLabelEditText) screen.findViewById(R.id.name_edit_text)).setText(name);
        ((FloatLabelEditText) screen.findViewById(R.id.email_edit_text)).setText(email);
        ((FloatLabelEditText) screen.findViewById(R.id.company_edit_text)).setText(company);
    }

    private static void idle() throws InterruptedException {
        // Both steps are needed. idleFor runs main-looper tasks due within 100 ms of Robolectric's
        // clock, while the real sleep gives other threads time to post their results back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
    }
}
