package com.brivivel.android.app.fragments.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import org.robolectric.RuntimeEnvironment;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.params.SignUpParams;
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
 * Sign up (job B3): the form checks what was typed, and a valid form registers the address with
 * the API server and moves on to the e-mail verification.
 */
@RunWith(RobolectricTestRunner.class)
public class SignupJobTest {

    @Test
    public void validFormRegistersTheAddress() throws Exception {
        StandInApiServer server = StandInApiServer.startWithDefaultData();
        Activity screen = openSignup();
        fill(screen, "new@example.com", "secret1", "secret1");
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
        screen.findViewById(R.id.sign_up_button).performClick();

        List<StandInApiServer.Call> calls = server.calls("account.register");
        for (int i = 0; i < 100 && calls.isEmpty(); i++) {
            idle();
            calls = server.calls("account.register");
        }
        assertEquals(1, calls.size());
        assertEquals("new@example.com", calls.get(0).params.get(1).asText());
        assertEquals("secret1", calls.get(0).params.get(2).asText());

        // the new account is not verified yet: the verification screen follows
        Intent next = shadowOf(screen).getNextStartedActivity();
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(ProfileVerificationFragment.class.getName(), next.getStringExtra("fragmentName"));
    }

    @Test
    public void mismatchedPasswordsStayOnTheForm() throws Exception {
        StandInApiServer server = StandInApiServer.startWithDefaultData();
        Activity screen = openSignup();
        fill(screen, "new@example.com", "secret1", "secret2");
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
        screen.findViewById(R.id.sign_up_button).performClick();
        idle();

        assertTrue(server.calls("account.register").isEmpty());
        assertTrue(texts(screen).contains(screen.getString(R.string.password_does_not_match)));
    }

    private static Activity openSignup() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = ModalActivity.intent(context, context.getString(R.string.builder_app_id), null,
                ContentSwitcherCompat.asFragment(SignUpParams.create(), SignupFragment.class));
        Activity screen = Robolectric.buildActivity(ModalActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    private static void fill(Activity screen, String email, String password, String repeat) {
        ((FloatLabelEditText) screen.findViewById(R.id.email_edit_text)).setText(email);
        ((FloatLabelEditText) screen.findViewById(R.id.password_edit_text)).setText(password);
        ((FloatLabelEditText) screen.findViewById(R.id.repeat_password_edit_text)).setText(repeat);
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
    }

    private static String texts(Activity screen) {
        StringBuilder text = new StringBuilder();
        collect(screen.getWindow().getDecorView(), text);
        return text.toString();
    }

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
