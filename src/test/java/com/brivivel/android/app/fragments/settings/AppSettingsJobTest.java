/*
 * Checks account settings against a StandInApiServer that LoginJobTest starts with an account,
 * asserting both on the screens and on the calls the server records under each method name. Work
 * that finishes later is awaited by polling: up to 100 rounds of LoginJobTest.idle until a switch,
 * a call list or a started activity reaches the expected state, after which the assertion runs
 * either way. rowsShown forces RecyclerView layout so that rows can be counted and tapped, and
 * logOut uses it for the device list while the recommendations test uses it for the list of
 * reasons.
 */
package com.brivivel.android.app.fragments.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.LogoutActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.fragments.profile.LoginJobTest;

import io.keen.client.java.KeenClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.api.StandInApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account's settings, logged in from home: private messages turned off on the
 * settings screen are saved and still off when the screen opens again; session recommendations
 * turned off say why, which the analytics report gets; after that, sessions on other devices are
 * logged out from the devices screen; this device logs out, and the home screen asks for a profile
 * again.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsJobTest {

    @Test
    public void privateMessagesTurnedOffAreKept() throws Exception {
        StandInApiServer server = LoginJobTest.startWithAccount();
        Activity home = LoginJobTest.logInFromHome(LoginJobTest.opened(LoginJobTest.launch().get()));
        Activity screen = LoginJobTest.settingsFromHome(home);
        SwitchCompat privateMessages = screen.findViewById(R.id.private_messages_switch);
        // The switch shows its stored value only after the profile has loaded, so the loop waits
        // until it is checked.
        for (int i = 0; i < 100 && !privateMessages.isChecked(); i++) {
            LoginJobTest.idle();
        }
        assertTrue(privateMessages.isChecked());

        // Unchecking opens a confirmation MaterialDialog, and its positive button confirms the
        // change.
        privateMessages.setChecked(false);
        LoginJobTest.idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        for (int i = 0; i < 100 && server.calls("profile.settings").isEmpty(); i++) {
            LoginJobTest.idle();
        }
        // The first parameter is the setting key and the second its value. Turning messages off
        // sends disable_messaging as true, so the switch shows the opposite of the stored flag.
        assertEquals("disable_messaging", server.calls("profile.settings").get(0).params.path(0).asText());
        assertTrue(server.calls("profile.settings").get(0).params.path(1).asBoolean());
        // Closes this settings screen so that a new one can be opened from home.
        screen.finish();

        // the profile read back after the save says so, and the screen opened again shows it
        for (int i = 0; i < 100 && server.calls("profile.me").size() < 2; i++) {
            LoginJobTest.idle();
        }
        // A new settings screen loads the profile again, so it shows the value saved above.
        SwitchCompat again = LoginJobTest.settingsFromHome(home).findViewById(R.id.private_messages_switch);
        LoginJobTest.idle();
        assertFalse(again.isChecked());
    }

    @Test
    public void sessionsOnOtherDevicesAreLoggedOut() throws Exception {
        // The customizer adds two extra sessions to the account, each with a token the server
        // later expects to be logged out.
        StandInApiServer server = LoginJobTest.startWithAccount(account -> {
            ArrayNode sessions = account.putArray("sessions");
            sessions.addObject().put("token", "tablet-session").put("name", "Tablet").put("latestActivity", 1_700_000_000_000L);
            sessions.addObject().put("token", "laptop-session").put("name", "Laptop").put("latestActivity", 1_700_000_000_000L);
        });
        Activity settings = LoginJobTest.settings();
        // a setting saved first: push notifications turned off and at once on again; their screen
        // then shows the profile read back after the save
        LoginJobTest.tap(settings.findViewById(R.id.notifications_settings));
        Activity notifications = StartRoutingTest.show(shadowOf(settings).getNextStartedActivity());
        SwitchCompat push = notifications.findViewById(R.id.push_notifications_switch);
        LoginJobTest.tap(push);
        LoginJobTest.tap(push);
        // Idles until the switch shows off, or for 100 rounds.
        for (int i = 0; i < 100 && push.isChecked(); i++) {
            LoginJobTest.idle();
        }
        // Back closes the notifications screen and returns to settings.
        notifications.onBackPressed();
        LoginJobTest.tap(settings.findViewById(R.id.device_manage));
        Activity screen = LoginJobTest.opened(settings);
        RecyclerView devices = screen.findViewById(R.id.recycler_view);
        // Three rows: the two sessions added above and one more, which is still there after both
        // have been logged out.
        assertEquals(3, rowsShown(devices, 3));

        logOut(devices, "Tablet");
        assertEquals(2, rowsShown(devices, 2));
        logOut(devices, "Laptop");
        assertEquals(1, rowsShown(devices, 1));
        // The logout calls carry each session's token as their first parameter, in the order the
        // rows were logged out.
        assertEquals("tablet-session", server.calls("account.logoutSession").get(0).params.path(0).asText());
        assertEquals("laptop-session", server.calls("account.logoutSession").get(1).params.path(0).asText());
    }

    /** Taps the logout of the device's row and confirms. */
    private static void logOut(RecyclerView devices, String device) throws Exception {
        // Only rows that are laid out are searched, and every row whose name matches gets its
        // logout button tapped.
        for (int i = 0; i < devices.getChildCount(); i++) {
            if (((TextView) devices.getChildAt(i).findViewById(R.id.device_name)).getText().toString().equals(device)) {
                LoginJobTest.tap(devices.getChildAt(i).findViewById(R.id.device_logout));
            }
        }
        // Idles so that the confirmation dialog exists before its positive button is tapped.
        LoginJobTest.idle();
        LoginJobTest.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void thisDeviceLogsOut() throws Exception {
        StandInApiServer server = LoginJobTest.startWithAccount();
        Activity screen = LoginJobTest.settings();
        LoginJobTest.tap(screen.findViewById(R.id.logout));
        LoginJobTest.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent logout = null;
        for (int i = 0; i < 100 && logout == null; i++) {
            LoginJobTest.idle();
            logout = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(1, server.calls("account.logout").size());
        assertEquals(LogoutActivity.class.getName(), logout.getComponent().getClassName());
        // LogoutActivity is built by hand from the recorded intent, and it then starts
        // MainActivity.
        Activity after = Robolectric.buildActivity(LogoutActivity.class, logout).setup().get();
        Intent main = shadowOf(after).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // logged out: the home screen asks to create a profile again
        assertTrue(StartRoutingTest.visibleText(StartRoutingTest.show(main)).contains("MaterialButton: Create profile"));
    }

    @Test
    public void recommendationsTurnedOffSayWhy() throws Exception {
        StandInApiServer server = LoginJobTest.startWithAccount();
        Activity screen = LoginJobTest.settings();
        LoginJobTest.tap(screen.findViewById(R.id.recommendations));
        Activity recommendations = StartRoutingTest.show(shadowOf(screen).getNextStartedActivity());
        SwitchCompat on = recommendations.findViewById(R.id.recommendations_switch);
        // Waits until the loaded setting shows the switch as on.
        for (int i = 0; i < 100 && !on.isChecked(); i++) {
            LoginJobTest.idle();
        }
        assertTrue(on.isChecked());
        // cancelled, the switch is on again and nothing is sent
        on.setChecked(false);
        LoginJobTest.idle();
        // The negative button cancels the change.
        LoginJobTest.tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE));
        LoginJobTest.idle();
        assertTrue(on.isChecked());
        assertTrue(server.calls("profile.settings").isEmpty());
        // The second attempt opens a dialog that lists reasons to choose from.
        on.setChecked(false);
        LoginJobTest.idle();
        MaterialDialog why = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView reasons = why.getRecyclerView();
        // Lays the list out until every reason has a row, so the rows can be tapped by index.
        rowsShown(reasons, why.getItems().size());
        // Picks the second reason, which the report is expected to contain as "too-many".
        LoginJobTest.tap(reasons.getChildAt(1));
        LoginJobTest.tap(why.getActionButton(DialogAction.POSITIVE));
        for (int i = 0; i < 100 && server.calls("profile.settings").isEmpty(); i++) {
            LoginJobTest.idle();
        }
        // The recommendations setting key goes out with true.
        assertEquals(RecommendationsSettingsFragment.SETTING, server.calls("profile.settings").get(0).params.path(0).asText());
        assertTrue(server.calls("profile.settings").get(0).params.path(1).asBoolean());
        // the reason goes to the analytics report
        boolean reported = false;
        for (int i = 0; i < 100 && !reported; i++) {
            LoginJobTest.idle();
            // Reads every event the Keen event store holds under the id passed and searches its
            // text for the reason.
            for (List<Object> handles : KeenClient.client().getEventStore().getHandles("_").values()) {
                for (Object handle : handles) {
                    // The |= keeps reported true once any event has matched.
                    reported |= String.valueOf(KeenClient.client().getEventStore().get(handle)).contains("\"too-many\"");
                }
            }
        }
        assertTrue(reported);
    }

    /** Lays the list out until it shows the given number of rows, or gives up after 100 turns. */
    private static int rowsShown(RecyclerView list, int rows) throws Exception {
        // Forcing measure and layout at an exact 1080 x 1920 makes the RecyclerView bind and
        // attach its rows. The method returns the child count even if it never matched, so callers
        // assert on that count.
        for (int i = 0; i < 100 && list.getChildCount() != rows; i++) {
            LoginJobTest.idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        return list.getChildCount();
    }
}
