package com.brivivel.android.app.fragments.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment;
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.params.AttendeeParams;
import com.brivivel.android.app.ui.navigation.params.Empty;
import com.brivivel.android.app.widget.FloatLabelEditText;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.StandInApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Change the account's e-mail, logged in: the form shows the current address; the new
 * address with the password moves the account there, and the screen says where the confirmation
 * went. An account without an e-mail login adds one from the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeEmailJobTest {

    @Test
    public void theNewAddressWithThePasswordMovesTheAccount() throws Exception {
        // The seeded account's password is secret1, and finishes waits up to 45 s of real time,
        // because the login holds its screen open while the profile settles.
        StandInApiServer server = LoginJobTest.startWithAccount();
        assertTrue(LoginJobTest.finishes(LoginJobTest.logIn("secret1")));
        Context context = RuntimeEnvironment.getApplication();
        // Opening the fragment through an intent skips the navigation to it; Empty.create() gives
        // it no parameters.
        Intent intent = ModalActivity.intent(context, context.getString(R.string.builder_app_id), null,
                ContentSwitcherCompat.asFragment(Empty.create(), ChangeEmailFragment.class));
        Activity screen = Robolectric.buildActivity(ModalActivity.class, intent).setup().get();
        FloatLabelEditText current = screen.findViewById(R.id.first_edit_text);
        // The current address arrives asynchronously, so the loop stops at the first non-empty
        // text or after 100 idles, about 10 s of looper time; the assert below reports a timeout.
        for (int i = 0; i < 100 && current.getText().length() == 0; i++) {
            LoginJobTest.idle();
        }
        assertEquals("ann@example.com", current.getText().toString());

        ((FloatLabelEditText) screen.findViewById(R.id.second_edit_text)).setText("ann@new.example");
        ((FloatLabelEditText) screen.findViewById(R.id.third_edit_text)).setText("secret1");
        // Robolectric records started activities without launching them, so the loop below pops
        // the queue until the confirmation intent appears or 100 idles pass.
        screen.findViewById(R.id.submit).performClick();
        Intent confirmation = null;
        for (int i = 0; i < 100 && confirmation == null; i++) {
            LoginJobTest.idle();
            confirmation = shadowOf(screen).getNextStartedActivity();
        }
        // The first positional parameter of the first changeCredentials call is the new address;
        // path on a missing index gives an empty text, so the assert fails rather than throws.
        assertEquals("ann@new.example", server.calls("account.changeCredentials").get(0).params.path(0).asText());
        // The recorded intent has to be built into its own activity by hand before its message can
        // be read.
        Activity next = Robolectric.buildActivity(ModalActivity.class, confirmation).setup().get();
        assertEquals(next.getString(R.string.email_confirmation_has_been_sent_to_s, "ann@new.example"),
                ((TextView) next.findViewById(R.id.message)).getText().toString());
    }

    /**
     * Only the application's shared preferences and the seeded data tell this account apart: it
     * has a LinkedIn link and a session, but no password key.
     */
    @Test
    public void anAccountWithoutAnEmailLoginAddsOne() throws Exception {
        // the device kept the session of an account that signed in through LinkedIn, with no e-mail login
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the session id is stored before any screen is built; the
        // token matches the session seeded in the account below.
        context.getSharedPreferences("storate_app", Context.MODE_PRIVATE).edit()
                .putString("sessionId", "linkedin-session").commit();
        ObjectNode data = StartRoutingTest.defaultData();
        ObjectNode app = StartRoutingTest.app(data);
        StartRoutingTest.newSnapshot(data).put("social", true);
        // Unlike LoginJobTest.startWithAccount, this profile gets no "password" key, only a
        // verified flag, a name, a social link and one session.
        ObjectNode account = app.putObject("profiles").putObject("ann@example.com").put("id", "p1").put("verified", true);
        account.putObject("attrs").put("firstName", "Ann").put("lastName", "Lee");
        account.putObject("social").put("linkedin", "li-7");
        account.putArray("sessions").addObject().put("token", "linkedin-session").put("name", "Phone");
        StandInApiServer server = StandInApiServer.startWithDefaultData();
        StartRoutingTest.show(StartRoutingTest.route(data));
        // such a profile is not complete, so the drawer's header asks to sign up: one's own attendee profile has the settings
        Activity own = Robolectric.buildActivity(ModalActivity.class, ModalActivity.intent(context,
                context.getString(R.string.builder_app_id), null,
                ContentSwitcherCompat.asFragment(AttendeeParams.create("p1"), AttendeeProfileFragment.class))).setup().get();
        Toolbar toolbar = own.findViewById(R.id.toolbar);
        // The settings item becomes visible only once the profile has loaded, so the loop polls it
        // for up to 100 idles.
        for (int i = 0; i < 100 && !toolbar.getMenu().findItem(R.id.menu_settings).isVisible(); i++) {
            LoginJobTest.idle();
        }
        assertTrue(toolbar.getMenu().findItem(R.id.menu_settings).isVisible());
        // performIdentifierAction fires the item as if the user had chosen it from the menu.
        toolbar.getMenu().performIdentifierAction(R.id.menu_settings, 0);
        Intent settingsIntent = null;
        for (int i = 0; i < 100 && settingsIntent == null; i++) {
            LoginJobTest.idle();
            settingsIntent = shadowOf(own).getNextStartedActivity();
        }
        Activity settings = Robolectric.buildActivity(ModalActivity.class, settingsIntent).setup().get();
        TextView email = settings.findViewById(R.id.profile_email_edit_settings);
        // The e-mail row reads add_email only after the account's logins are known; before that it
        // may hold other text.
        for (int i = 0; i < 100 && !email.getText().toString().equals(context.getString(R.string.add_email)); i++) {
            LoginJobTest.idle();
        }
        assertEquals(context.getString(R.string.add_email), email.getText().toString());

        email.performClick();
        Intent addEmail = null;
        for (int i = 0; i < 100 && addEmail == null; i++) {
            LoginJobTest.idle();
            addEmail = shadowOf(settings).getNextStartedActivity();
        }
        Activity screen = Robolectric.buildActivity(ModalActivity.class, addEmail).setup().get();
        // One idle lets the add-e-mail form settle before its three fields are filled: the
        // address, then the password twice.
        LoginJobTest.idle();
        ((FloatLabelEditText) screen.findViewById(R.id.first_edit_text)).setText("ann@lee.example");
        ((FloatLabelEditText) screen.findViewById(R.id.second_edit_text)).setText("secret7");
        ((FloatLabelEditText) screen.findViewById(R.id.third_edit_text)).setText("secret7");
        screen.findViewById(R.id.submit).performClick();
        // A successful connect closes the form, which shows as isFinishing.
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            LoginJobTest.idle();
        }
        assertTrue(screen.isFinishing());
        // The first connect call carries the address at index 0 and the password at index 1.
        assertEquals("ann@lee.example", server.calls("profile.connect").get(0).params.path(0).asText());
        assertEquals("secret7", server.calls("profile.connect").get(0).params.path(1).asText());

        // the account now logs in with it, and the settings offer to change it
        for (int i = 0; i < 100 && !email.getText().toString().equals(context.getString(R.string.change_email)); i++) {
            LoginJobTest.idle();
        }
        // The settings screen from before is still open and its row now offers change_email, which
        // confirms it picked up the new login.
        assertEquals(context.getString(R.string.change_email), email.getText().toString());
    }
}
