package com.brivivel.android.app.fragments.profile;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.BrivivelButton;
import com.brivivel.android.app.widget.FloatLabelEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import standin.api.StandInApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign up, from the launcher of an app that forces login: the form checks what was typed,
 * and a valid form registers the address with the API server and moves on to the e-mail
 * verification.
 */
@RunWith(RobolectricTestRunner.class)
public class SignupJobTest {

    @Test
    public void validFormRegistersTheAddress() throws Exception {
        StandInApiServer server = forcedLogin();
        // Under forced login, the screen the splash opens is the sign-up form itself.
        Activity verification = signUp(LoginJobTest.opened(LoginJobTest.launch().get()), "new@example.com");

        List<StandInApiServer.Call> calls = server.calls("account.register");
        assertEquals(1, calls.size());
        // In the register call the address is the parameter at index 1 and the password at index
        // 2; index 0 is not checked.
        assertEquals("new@example.com", calls.get(0).params.get(1).asText());
        assertEquals("secret1", calls.get(0).params.get(2).asText());
        // the new account is not verified yet: the verification screen follows
        assertNotNull(verification.findViewById(R.id.continue_action));
    }

    @Test
    public void mismatchedPasswordsStayOnTheForm() throws Exception {
        StandInApiServer server = forcedLogin();
        Activity screen = LoginJobTest.opened(LoginJobTest.launch().get());
        // The two passwords differ; the terms checkbox is then ticked so that only the mismatch
        // can hold the form back.
        fill(screen, "new@example.com", "secret1", "secret2");
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
        LoginJobTest.tap(screen.findViewById(R.id.sign_up_button));
        // A single idle follows; the test then expects no register call at all and the message on
        // screen.
        idle();

        assertTrue(server.calls("account.register").isEmpty());
        // texts gathers every TextView in the window, so the message is found wherever it is
        // shown.
        assertTrue(texts(screen).contains(screen.getString(R.string.password_does_not_match)));
    }

    /** A social app whose hub settings force login: the splash opens the sign-up screen. */
    public static StandInApiServer forcedLogin() throws Exception {
        // Same account as startWithAccount; only the app's settings gain forceLogin, which the
        // splash routes on.
        return LoginJobTest.startWithAccount(account -> { }, app -> app.with("settings").put("forceLogin", true));
    }

    /** Fills the sign-up form with the address, taps Sign up and returns the verification screen that opens. */
    public static Activity signUp(Activity screen, String email) throws Exception {
        fill(screen, email, "secret1", "secret1");
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
        // The button label is checked so the tap below is sure to go to sign-up and not to login.
        assertEquals("Sign up", ((BrivivelButton) screen.findViewById(R.id.sign_up_button)).textView.getText().toString());
        LoginJobTest.tap(screen.findViewById(R.id.sign_up_button));
        return LoginJobTest.opened(screen);
    }

    private static void fill(Activity screen, String email, String password, String repeat) {
        ((FloatLabelEditText) screen.findViewById(R.id.email_edit_text)).setText(email);
        ((FloatLabelEditText) screen.findViewById(R.id.password_edit_text)).setText(password);
        ((FloatLabelEditText) screen.findViewById(R.id.repeat_password_edit_text)).setText(repeat);
    }

    /**
     * Advances the main looper 100 ms and then sleeps 50 ms of real time, the same as
     * LoginJobTest.idle.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
    }

    /**
     * Joins the text of every TextView in the window, one per line; visibility is not checked.
     */
    private static String texts(Activity screen) {
        StringBuilder text = new StringBuilder();
        collect(screen.getWindow().getDecorView(), text);
        return text.toString();
    }

    /**
     * Walks the view tree depth first, appending a TextView's text before it descends into any
     * group.
     */
    private static void collect(android.view.View view, StringBuilder text) {
        if (view instanceof android.widget.TextView) {
            text.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }
}
