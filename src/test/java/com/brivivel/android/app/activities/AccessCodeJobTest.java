/*
 * Drives a full access-code start under Robolectric. The test serves changed app data, starts the
 * launcher's splash, follows its intent to the access-code screen, types codes into the form and
 * then starts the splash again. nextScreen polls the splash for its next started activity while
 * answering the Play services dialog. submit clicks, then polls until the screen finishes or shows
 * its submit button again. Both loops give up after 200 rounds of LoginJobTest.idle.
 */
package com.brivivel.android.app.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.fragments.profile.LoginJobTest;
import com.brivivel.android.app.widget.FloatLabelEditText;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;

import standin.api.StandInApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Enter the access code of a private app, from the launcher: an empty code and a wrong
 * one keep the screen, the wrong one saying so; the right one closes it and the splash opens the
 * app. The code is kept: the next start opens the app without asking.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessCodeJobTest {

    @Test
    public void onlyTheRightCodeOpensTheAppAndItIsKept() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        // Both the code and the setting that turns it on go into the app's entry, the same change
        // that routes StartRoutingTest to the access-code screen.
        StartRoutingTest.app(data).put("accessCode", "open-sesame");
        StartRoutingTest.app(data).with("settings").put("accessCode", true);
        // The server keeps serving this data for the whole test, including both later splash
        // starts.
        StandInApiServer.start(new ByteArrayInputStream(new ObjectMapper().writeValueAsBytes(data)));

        ActivityController<SplashActivity> splash = startSplash();
        Intent next = nextScreen(splash.get());
        assertEquals(AccessCodeActivity.class.getName(), next.getComponent().getClassName());
        // The splash is paused and stopped, not destroyed, so the same controller can restart it
        // once the code is accepted.
        splash.pause().stop();
        Activity screen = Robolectric.buildActivity(AccessCodeActivity.class, next).setup().get();
        FloatLabelEditText code = screen.findViewById(R.id.access_code_edit_text);
        // The error text the field is expected to show for a wrong code.
        String invalid = screen.getString(R.string.invalid_event_id);

        // An empty code neither closes the screen nor shows the error.
        submit(screen, "");
        assertFalse(screen.isFinishing());
        assertFalse(shows(code, invalid));

        submit(screen, "wrong-code");
        assertFalse(screen.isFinishing());
        assertTrue(shows(code, invalid));

        // Clearing the error keeps the wrong code's message from lingering on the field during the
        // last submit.
        code.setError(null);
        submit(screen, "open-sesame");
        assertTrue(screen.isFinishing());
        // Restarting and resuming the same splash lets it route again, this time to the guide.
        splash.restart().resume();
        assertEquals(GuideActivity.class.getName(), nextScreen(splash.get()).getComponent().getClassName());

        // the next start reads the code back
        BaseBrivivelApplication.getApp(RuntimeEnvironment.getApplication()).resetGraphs();
        // A new splash, built after resetGraphs, routes straight to the guide with no access-code
        // screen first.
        assertEquals(GuideActivity.class.getName(), nextScreen(startSplash().get()).getComponent().getClassName());
    }

    private static ActivityController<SplashActivity> startSplash() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup();
    }

    /** Waits for the splash to route, answering the Play services dialog as the start does. */
    private static Intent nextScreen(Activity splash) throws Exception {
        Intent next = null;
        // The loop ends as soon as an intent appears; the 200 rounds bound the wait.
        for (int i = 0; i < 200 && next == null; i++) {
            StartRoutingTest.dismissPlayServicesDialog();
            LoginJobTest.idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash routed nowhere", next);
        return next;
    }

    /** Types the code, submits it and waits until the screen answers (the form shows again). */
    private static void submit(Activity screen, String text) throws Exception {
        ((FloatLabelEditText) screen.findViewById(R.id.access_code_edit_text)).setText(text);
        View submit = screen.findViewById(R.id.access_code_submit);
        submit.performClick();
        // The right code finishes the screen, so finishing also ends the wait; otherwise the 200
        // rounds bound it.
        for (int i = 0; i < 200 && !screen.isFinishing() && !submit.isShown(); i++) {
            LoginJobTest.idle();
        }
    }

    private static boolean shows(ViewGroup field, String text) {
        for (int i = 0; i < field.getChildCount(); i++) {
            View child = field.getChildAt(i);
            // Only the field's direct children that are shown TextViews count; contentEquals
            // compares the String with the CharSequence that getText returns.
            if (child.isShown() && child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return true;
            }
        }
        return false;
    }
}
