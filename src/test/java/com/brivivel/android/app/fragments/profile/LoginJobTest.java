package com.brivivel.android.app.fragments.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.activities.SplashActivity;
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.params.SignUpParams;
import com.brivivel.android.app.widget.BrivivelButton;
import com.brivivel.android.app.widget.FloatLabelEditText;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.function.Consumer;

import standin.api.StandInApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in, from the launcher: in an app that forces login, the splash opens the sign-up
 * screen, whose Log in leads to the login; the right password goes on to home, and so does the
 * next launch. In a social app the drawer's avatar opens the sign-up screen: a wrong password says
 * so; the right one brings home the user's attendee.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Test
    public void theForcedLoginGoesOnToHome() throws Exception {
        StandInApiServer server = startWithAccount(account -> { }, app -> app.with("settings").put("forceLogin", true));
        ActivityController<SplashActivity> splash = launch();
        Activity signup = opened(splash.get());
        splash.pause();
        assertEquals("Sign up", ((BrivivelButton) signup.findViewById(R.id.sign_up_button)).textView.getText().toString());
        loggedIn(signup, logInFrom(signup, "secret1"));
        // back on the splash, which goes on to home
        splash.resume();
        assertEquals(MainActivity.class, opened(splash.get()).getClass());
        assertFalse(server.calls("profile.me").isEmpty());
        assertEquals(MainActivity.class, opened(launch().get()).getClass());
    }

    @Test
    public void aWrongPasswordSaysSo() throws Exception {
        StandInApiServer server = startWithAccount();
        Activity login = logInFrom(signupFromHome(opened(launch().get())), "wrong-1");
        String message = login.getString(R.string.email_or_password_is_invalid);
        for (int i = 0; i < 100 && !dialogShows(message); i++) {
            idle();
        }
        assertTrue(dialogShows(message));
        assertFalse(login.isFinishing());
        assertEquals(1, server.calls("account.login").size());
    }

    /**
     * The session's attendee after a login on a screen whose graph was made before it:
     * home's timeline asks for the user's attendee, which is fetched with the new session.
     */
    @Test
    public void aLaterLoginFetchesTheUsersAttendee() throws Exception {
        StandInApiServer server = startWithAccount();
        logInFromHome(opened(launch().get()));
        for (int i = 0; i < 100 && server.calls("attendee.me").isEmpty(); i++) {
            idle();
        }
        assertFalse(server.calls("attendee.me").isEmpty());
    }

    /** Starts the app from the launcher: the splash, which routes on. */
    public static ActivityController<SplashActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup();
    }

    /** The screen that the one given opens next (the splash's route among them), shown. */
    public static Activity opened(Activity from) throws Exception {
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            StartRoutingTest.dismissPlayServicesDialog();
            idle();
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("nothing opened", next);
        return StartRoutingTest.show(next);
    }

    /** Taps the view as a user does: only one that is shown and enabled. */
    public static void tap(View view) {
        assertTrue("not shown", view.isShown());
        assertTrue("not enabled", view.isEnabled());
        view.performClick();
    }

    /** Home's drawer: the avatar of a user not logged in opens the sign-up screen. */
    public static Activity signupFromHome(Activity home) throws Exception {
        home.findViewById(R.id.avatar_image_container).performClick();
        return opened(home);
    }

    /** On the sign-up screen: Log in, then Ann's address and the password, and the Log in button. */
    public static Activity logInFrom(Activity signup, String password) throws Exception {
        tap(signup.findViewById(R.id.switch_action_container));
        Activity login = opened(signup);
        BrivivelButton button = login.findViewById(R.id.login_button);
        assertEquals("Log in", button.textView.getText().toString());
        ((FloatLabelEditText) login.findViewById(R.id.email_edit_text)).setText("ann@example.com");
        ((FloatLabelEditText) login.findViewById(R.id.password_edit_text)).setText(password);
        tap(button);
        return login;
    }

    /** The login screen closes with success and hands its result back to the sign-up screen, which closes too. */
    public static void loggedIn(Activity signup, Activity login) throws Exception {
        assertTrue(finishes(login));
        shadowOf(signup).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), null);
        assertTrue(finishes(signup));
    }

    /** Ann logs in from home's drawer and is back home. */
    public static Activity logInFromHome(Activity home) throws Exception {
        Activity signup = signupFromHome(home);
        loggedIn(signup, logInFrom(signup, "secret1"));
        return home;
    }

    /** Home's drawer: the avatar of a user logged in opens the user's profile, whose menu opens the settings. */
    public static Activity settingsFromHome(Activity home) throws Exception {
        home.findViewById(R.id.avatar_image_container).performClick();
        Activity profile = opened(home);
        ((Toolbar) profile.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_settings, 0);
        return opened(profile);
    }

    /** From the launcher, Ann logs in from home and opens the settings. */
    public static Activity settings() throws Exception {
        return settingsFromHome(logInFromHome(opened(launch().get())));
    }

    /** Whether a dialog that is open shows the text. */
    public static boolean dialogShows(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The default data, for a social app, with one verified account. */
    public static StandInApiServer startWithAccount() throws Exception {
        return startWithAccount(account -> { });
    }

    /** The same, with the account as the given code completes it. */
    public static StandInApiServer startWithAccount(Consumer<ObjectNode> more) throws Exception {
        return startWithAccount(more, app -> { });
    }

    /** The same, with the app's data as the second code completes it. */
    public static StandInApiServer startWithAccount(Consumer<ObjectNode> more, Consumer<ObjectNode> moreApp) throws Exception {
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
        moreApp.accept(app);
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
