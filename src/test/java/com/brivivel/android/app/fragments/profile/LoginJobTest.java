package com.brivivel.android.app.fragments.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.params.Empty;
import com.brivivel.android.app.ui.navigation.params.SignUpParams;
import com.brivivel.android.app.widget.FloatLabelEditText;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.function.Consumer;

import standin.api.StandInApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in (job B2): the right password opens a session and closes the screen with success; a wrong
 * one keeps the screen open.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Test
    public void theRightPasswordLogsIn() throws Exception {
        StandInApiServer server = startWithAccount();
        Activity screen = logIn("secret1");

        assertTrue(finishes(screen));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // the session that the login opened is the one the app carries on
        assertFalse(server.calls("profile.me").isEmpty());
    }

    @Test
    public void aWrongPasswordStaysOnTheScreen() throws Exception {
        StandInApiServer server = startWithAccount();
        Activity screen = logIn("wrong-1");

        for (int i = 0; i < 100 && server.calls("account.login").isEmpty(); i++) {
            idle();
        }
        for (int i = 0; i < 10; i++) {
            idle();
        }
        assertFalse(screen.isFinishing());
        assertTrue(server.calls("profile.me").isEmpty());
    }

    /**
     * The session's attendee (job A3) after a login on a screen whose graph was made before it:
     * the timeline asks for the user's attendee, which is fetched with the new session.
     */
    @Test
    public void aLaterLoginFetchesTheUsersAttendee() throws Exception {
        StandInApiServer server = startWithAccount();
        assertTrue(finishes(logIn("secret1")));
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = ModalActivity.intent(context, context.getString(R.string.builder_app_id), null,
                ContentSwitcherCompat.asFragment(Empty.create(), TimeLineFragment.class));
        Robolectric.buildActivity(ModalActivity.class, intent).setup();

        for (int i = 0; i < 100 && server.calls("attendee.me").isEmpty(); i++) {
            idle();
        }
        assertFalse(server.calls("attendee.me").isEmpty());
    }

    /** The default data, for a social app, with one verified account. */
    public static StandInApiServer startWithAccount() throws Exception {
        return startWithAccount(account -> { });
    }

    /** The same, with the account as the given code completes it. */
    public static StandInApiServer startWithAccount(Consumer<ObjectNode> more) throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode data;
        try (InputStream in = StandInApiServer.class.getResourceAsStream("data.json")) {
            data = (ObjectNode) mapper.readTree(in);
        }
        ObjectNode app = (ObjectNode) data.path("apps").path("conftgv0vh");
        ((ObjectNode) app.path("snapshot")).put("hash", 2001);
        ((ObjectNode) app.path("snapshot").path("data")).put("social", true);
        ObjectNode account = app.putObject("profiles").putObject("ann@example.com");
        account.put("id", "p1").put("password", "secret1").put("verified", true);
        account.putObject("attrs").put("firstName", "Ann").put("lastName", "Lee");
        more.accept(account);
        return StandInApiServer.start(new ByteArrayInputStream(mapper.writeValueAsBytes(data)));
    }

    public static Activity logIn(String password) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = ModalActivity.intent(context, context.getString(R.string.builder_app_id), null,
                ContentSwitcherCompat.asFragment(SignUpParams.create("ann@example.com"), LoginFragment.class));
        Activity screen = Robolectric.buildActivity(ModalActivity.class, intent).setup().get();
        idle();
        ((FloatLabelEditText) screen.findViewById(R.id.password_edit_text)).setText(password);
        screen.findViewById(R.id.login_button).performClick();
        return screen;
    }

    /**
     * The login waits for the profile to settle (3 s) before it closes the screen: this waits for
     * that on the clock, which a busy machine slows.
     */
    public static boolean finishes(Activity screen) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 45_000;
        while (!screen.isFinishing() && System.currentTimeMillis() < deadline) {
            idle();
        }
        return screen.isFinishing();
    }

    public static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
    }
}
