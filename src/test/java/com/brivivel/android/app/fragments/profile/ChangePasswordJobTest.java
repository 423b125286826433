package com.brivivel.android.app.fragments.profile;

import android.app.Activity;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.FloatLabelEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.api.StandInApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Change one's password, logged in from home: a wrong current password is refused on the
 * screen and home stays open; the right one changes it on the API server and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordJobTest {

    @Test
    public void aWrongCurrentPasswordIsRefused() throws Exception {
        StandInApiServer server = LoginJobTest.startWithAccount();
        Activity home = LoginJobTest.logInFromHome(LoginJobTest.opened(LoginJobTest.launch().get()));
        Activity settings = LoginJobTest.settingsFromHome(home);
        Activity screen = changePassword(settings, "wrong-1", "secret2");

        // waitFor also asserts exactly one call, so a repeated request fails here.
        waitFor(server, "account.changePassword");
        // Twenty more idles, about 2 s of looper time, let the server's refusal reach the screen
        // before anything is checked.
        for (int i = 0; i < 20; i++) {
            LoginJobTest.idle();
        }
        // The refusal appears as a visible text inside the current-password field, so shows
        // inspects that field's children.
        assertTrue(shows(screen.findViewById(R.id.first_edit_text), screen.getString(R.string.password_current_is_invalid)));
        assertFalse(LoginJobTest.dialogShows(screen.getString(R.string.event_access_denied)));
        assertFalse(home.isFinishing());
        // the right one changes it, and the screen closes
        screen.finish();
        // Settings is still open, so a fresh change-password screen starts from it.
        Activity second = changePassword(settings, "secret1", "secret2");
        for (int i = 0; i < 100 && !second.isFinishing(); i++) {
            LoginJobTest.idle();
        }
        // Two calls in all: the refused one and the accepted one.
        assertEquals(2, server.calls("account.changePassword").size());
        assertTrue(second.isFinishing());
    }

    /**
     * Only direct children of the field are checked, each of which must be a visible TextView
     * whose text equals the given one.
     */
    private static boolean shows(android.view.ViewGroup field, String text) {
        for (int i = 0; i < field.getChildCount(); i++) {
            android.view.View child = field.getChildAt(i);
            if (child.getVisibility() == android.view.View.VISIBLE && child instanceof android.widget.TextView
                    && text.contentEquals(((android.widget.TextView) child).getText())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Taps go through LoginJobTest.tap, which asserts the view is shown and enabled; the new
     * password goes into both the second and third fields.
     */
    private static Activity changePassword(Activity settings, String current, String newPassword) throws Exception {
        LoginJobTest.tap(settings.findViewById(R.id.profile_password_edit_settings));
        Activity screen = LoginJobTest.opened(settings);
        ((FloatLabelEditText) screen.findViewById(R.id.first_edit_text)).setText(current);
        ((FloatLabelEditText) screen.findViewById(R.id.second_edit_text)).setText(newPassword);
        ((FloatLabelEditText) screen.findViewById(R.id.third_edit_text)).setText(newPassword);
        LoginJobTest.tap(screen.findViewById(R.id.submit));
        return screen;
    }

    /**
     * Polls for up to 100 idles until the server has seen the method, then requires exactly one
     * call.
     */
    private static List<StandInApiServer.Call> waitFor(StandInApiServer server, String method) throws InterruptedException {
        List<StandInApiServer.Call> calls = server.calls(method);
        for (int i = 0; i < 100 && calls.isEmpty(); i++) {
            LoginJobTest.idle();
            calls = server.calls(method);
        }
        assertEquals(1, calls.size());
        return calls;
    }
}
