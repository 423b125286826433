package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.SplashActivity;
import com.brivivel.android.app.fragments.profile.LoginJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.api.StandInApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Verify the e-mail address (job B4) by the activation link of the verification e-mail: the link
 * opens the app, whose first screen verifies the address with the server and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailVerificationJobTest {

    @Test
    public void theActivationLinkOpensTheAppAndVerifies() throws Exception {
        LoginJobTest.startWithAccount(account -> account.put("verified", false).put("verificationToken", "tok-1"));
        Context context = RuntimeEnvironment.getApplication();
        // the e-mail's link opens the app at its start
        ResolveInfo opener = context.getPackageManager().resolveActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://app.example/account/activate/tok-1")).addCategory(Intent.CATEGORY_BROWSABLE), 0);
        assertEquals(SplashActivity.class.getName(), opener.activityInfo.name);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("brivivel.web.url") + "account/activate/tok-1"))
                .setClass(context, SplashActivity.class);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            StartRoutingTest.dismissPlayServicesDialog();
            LoginJobTest.idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash routed nowhere", next);
        Robolectric.buildActivity(MainActivity.class, next).setup();
        String verified = context.getString(R.string.email_verified);
        for (int i = 0; i < 100 && !shows(verified); i++) {
            LoginJobTest.idle();
        }
        assertTrue(shows(verified));
    }

    private static boolean shows(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && TimelineJobTest.shows(dialog.getWindow().getDecorView(), title);
    }
}
