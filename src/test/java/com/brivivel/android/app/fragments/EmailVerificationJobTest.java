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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;

import standin.api.StandInApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Verify the e-mail address (job B4), in an app that forces login, after a login to an account
 * not verified yet: "I have confirmed it" sends the verification e-mail again while the address is
 * not verified and goes on once it is; the activation link of the e-mail opens the app, whose
 * first screen verifies the address with the server and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailVerificationJobTest {

    @Test
    public void continueResendsUntilConfirmedThenGoesOn() throws Exception {
        StandInApiServer server = unverifiedAccount();
        Activity verification = unverifiedLogin();
        LoginJobTest.tap(verification.findViewById(R.id.continue_action));
        String sent = verification.getString(R.string.email_confirmation_resend_caption);
        for (int i = 0; i < 100 && !LoginJobTest.dialogShows(sent); i++) {
            LoginJobTest.idle();
        }
        assertTrue(LoginJobTest.dialogShows(sent));
        assertEquals(1, server.calls("account.resendVerificationEmail").size());
        assertFalse(verification.isFinishing());

        // the link of the e-mail, opened in the browser, verifies the address
        try (InputStream in = new URL(System.getProperty("brivivel.web.url") + "account/activate/tok-1").openStream()) {
            assertTrue(new String(in.readAllBytes()).contains("OK"));
        }
        LoginJobTest.tap(verification.findViewById(R.id.continue_action));
        assertTrue(LoginJobTest.finishes(verification));
    }

    @Test
    public void theActivationLinkOpensTheAppAndVerifies() throws Exception {
        unverifiedAccount();
        unverifiedLogin();
        Context context = RuntimeEnvironment.getApplication();
        // the e-mail's link opens the app at its start
        ResolveInfo opener = context.getPackageManager().resolveActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://app.example/account/activate/tok-1")).addCategory(Intent.CATEGORY_BROWSABLE), 0);
        assertEquals(SplashActivity.class.getName(), opener.activityInfo.name);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("brivivel.web.url") + "account/activate/tok-1"))
                .setClass(context, SplashActivity.class);
        Activity main = LoginJobTest.opened(Robolectric.buildActivity(SplashActivity.class, link).setup().get());
        assertEquals(MainActivity.class, main.getClass());
        String verified = context.getString(R.string.email_verified);
        for (int i = 0; i < 100 && !LoginJobTest.dialogShows(verified); i++) {
            LoginJobTest.idle();
        }
        assertTrue(LoginJobTest.dialogShows(verified));
    }

    /** An app that forces login, with Ann's account not verified yet. */
    private static StandInApiServer unverifiedAccount() throws Exception {
        return LoginJobTest.startWithAccount(account -> account.put("verified", false).put("verificationToken", "tok-1"),
                app -> app.with("settings").put("forceLogin", true));
    }

    /** From the launcher, Ann logs in to her account, not verified yet: the verification screen opens. */
    private static Activity unverifiedLogin() throws Exception {
        Activity login = LoginJobTest.logInFrom(LoginJobTest.opened(LoginJobTest.launch().get()), "secret1");
        return LoginJobTest.opened(login);
    }
}
