package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.SplashActivity;
import com.brivivel.android.app.fragments.profile.LoginJobTest;
import com.brivivel.android.app.fragments.profile.SignupJobTest;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;

import standin.api.StandInApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Verify the e-mail address, in an app that forces login, after a sign-up with a new
 * address: "I have confirmed it" sends the verification e-mail again while the address is not
 * verified and goes on to home once it is; the activation link of the e-mail opens the app, whose
 * first screen verifies the address with the server and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailVerificationJobTest {

    @Test
    public void continueResendsUntilConfirmedThenGoesOn() throws Exception {
        StandInApiServer server = SignupJobTest.forcedLogin();
        ActivityController<SplashActivity> splash = LoginJobTest.launch();
        Activity verification = signUp(splash);
        LoginJobTest.tap(verification.findViewById(R.id.continue_action));
        String sent = verification.getString(R.string.email_confirmation_resend_caption);
        for (int i = 0; i < 100 && !LoginJobTest.dialogShows(sent); i++) {
            LoginJobTest.idle();
        }
        assertTrue(LoginJobTest.dialogShows(sent));
        assertEquals(1, server.calls("account.resendVerificationEmail").size());
        assertFalse(verification.isFinishing());

        // the link of the e-mail, opened in the browser, verifies the address
        try (InputStream in = new URL(link(server)).openStream()) {
            assertTrue(new String(in.readAllBytes()).contains("OK"));
        }
        LoginJobTest.tap(verification.findViewById(R.id.continue_action));
        assertTrue(LoginJobTest.finishes(verification));
        // back on the splash, which goes on to home
        splash.resume();
        assertEquals(MainActivity.class, LoginJobTest.opened(splash.get()).getClass());
    }

    @Test
    public void theActivationLinkOpensTheAppAndVerifies() throws Exception {
        StandInApiServer server = SignupJobTest.forcedLogin();
        signUp(LoginJobTest.launch());
        Context context = RuntimeEnvironment.getApplication();
        // the e-mail's link opens the app at its start
        ResolveInfo opener = context.getPackageManager().resolveActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://app.example/account/activate/tok-1")).addCategory(Intent.CATEGORY_BROWSABLE), 0);
        assertEquals(SplashActivity.class.getName(), opener.activityInfo.name);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(link(server)))
                .setClass(context, SplashActivity.class);
        Activity main = LoginJobTest.opened(Robolectric.buildActivity(SplashActivity.class, link).setup().get());
        assertEquals(MainActivity.class, main.getClass());
        String verified = context.getString(R.string.email_verified);
        for (int i = 0; i < 100 && !LoginJobTest.dialogShows(verified); i++) {
            LoginJobTest.idle();
        }
        assertTrue(LoginJobTest.dialogShows(verified));
        assertTrue(account(server).path("verified").asBoolean());
    }

    /** From the launcher, Nils signs up with his new address: the verification screen opens. */
    private static Activity signUp(ActivityController<SplashActivity> splash) throws Exception {
        Activity signup = LoginJobTest.opened(splash.get());
        splash.pause();
        return SignupJobTest.signUp(signup, "nils@quay.example");
    }

    /** The account that the stand-in kept for Nils. */
    private static JsonNode account(StandInApiServer server) {
        return server.app(RuntimeEnvironment.getApplication().getString(R.string.builder_app_id))
                .path("profiles").path("nils@quay.example");
    }

    /** The activation link of the verification e-mail that Nils was sent. */
    private static String link(StandInApiServer server) {
        return System.getProperty("brivivel.web.url") + "account/activate/" + account(server).path("verificationToken").asText();
    }
}
