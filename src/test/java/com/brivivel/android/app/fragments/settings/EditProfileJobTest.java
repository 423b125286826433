package com.brivivel.android.app.fragments.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.fragments.profile.LoginJobTest;
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.params.EditProfileParams;
import com.brivivel.android.app.widget.FloatLabelEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.api.StandInApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Edit one's own profile (job C1), logged in: the form shows the profile, and saving sends the
 * changed attributes to the API server and closes the screen; an empty first name is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileJobTest {

    @Test
    public void savingSendsTheChangedName() throws Exception {
        StandInApiServer server = LoginJobTest.startWithAccount();
        assertTrue(LoginJobTest.finishes(LoginJobTest.logIn("secret1")));
        Activity screen = openEditProfile();
        FloatLabelEditText firstName = screen.findViewById(R.id.first_name_edit_text);
        for (int i = 0; i < 100 && !"Ann".equals(firstName.getText().toString()); i++) {
            LoginJobTest.idle();
        }
        assertEquals("Ann", firstName.getText().toString());

        firstName.setText("");
        screen.findViewById(R.id.save).performClick();
        LoginJobTest.idle();
        assertTrue(server.calls("profile.save").isEmpty());

        firstName.setText("Anna");
        screen.findViewById(R.id.save).performClick();
        List<StandInApiServer.Call> calls = server.calls("profile.save");
        for (int i = 0; i < 100 && (calls.isEmpty() || !screen.isFinishing()); i++) {
            LoginJobTest.idle();
            calls = server.calls("profile.save");
        }
        assertEquals(1, calls.size());
        assertEquals("Anna", calls.get(0).params.path(0).path("firstName").asText());
        assertTrue(screen.isFinishing());
    }

    private static Activity openEditProfile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = ModalActivity.intent(context, context.getString(R.string.builder_app_id), null,
                ContentSwitcherCompat.asFragment(EditProfileParams.edit(), EditProfileFragment.class));
        Activity screen = Robolectric.buildActivity(ModalActivity.class, intent).setup().get();
        LoginJobTest.idle();
        return screen;
    }
}
