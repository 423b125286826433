package com.brivivel.android.app.fragments.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;


import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.params.ResetPasswordParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.api.StandInApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reset a forgotten password: a known address gets the reset link and is handed back to
 * the login; an unknown one gets the check-your-address message.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordJobTest {

    @Test
    public void aKnownAddressGetsTheLink() throws Exception {
        StandInApiServer server = LoginJobTest.startWithAccount();
        // The controller is kept, not just the activity, so the test can pause and resume the
        // screen later.
        ActivityController<ModalActivity> controller = requestReset("ann@example.com");

        List<StandInApiServer.Call> calls = waitFor(server);
        // The first parameter of the reset call is the address that was typed.
        assertEquals("ann@example.com", calls.get(0).params.get(0).asText());
        // back from the second step, the screen hands the address to its caller
        Activity screen = controller.get();
        // Each round idles and then puts the activity through pause and resume, for up to 50
        // rounds, until the screen finishes.
        for (int i = 0; i < 50 && !screen.isFinishing(); i++) {
            LoginJobTest.idle();
            controller.pause().resume();
        }
        // The result is RESULT_OK with the address under the RESET_EMAIL extra.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("ann@example.com", shadowOf(screen).getResultIntent()
                .getStringExtra(ResetPasswordStep1Fragment.RESET_EMAIL));
    }

    @Test
    public void anUnknownAddressIsTold() throws Exception {
        StandInApiServer server = LoginJobTest.startWithAccount();
        requestReset("bob@example.com");

        waitFor(server);
        // getLatestDialog stays null until a dialog has been shown; the loop gives it up to 50
        // idles.
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null; i++) {
            LoginJobTest.idle();
        }
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Polls for up to 100 idles and requires exactly one reset call, so a duplicate request fails
     * the test.
     */
    private static List<StandInApiServer.Call> waitFor(StandInApiServer server) throws InterruptedException {
        List<StandInApiServer.Call> calls = server.calls("account.sendResetPasswordLink");
        for (int i = 0; i < 100 && calls.isEmpty(); i++) {
            LoginJobTest.idle();
            calls = server.calls("account.sendResetPasswordLink");
        }
        assertEquals(1, calls.size());
        return calls;
    }

    /**
     * ResetPasswordParams.firstStep puts the address into the form, and one idle lets the screen
     * settle before the request button is tapped.
     */
    private static ActivityController<ModalActivity> requestReset(String email) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = ModalActivity.intent(context, context.getString(R.string.builder_app_id), null,
                ContentSwitcherCompat.asFragment(ResetPasswordParams.firstStep(email), ResetPasswordStep1Fragment.class));
        ActivityController<ModalActivity> controller = Robolectric.buildActivity(ModalActivity.class, intent).setup();
        LoginJobTest.idle();
        controller.get().findViewById(R.id.request_reset_code).performClick();
        return controller;
    }
}
