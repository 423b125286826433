/*
 * Adds two badge tags through the app customizer, opens profile editing from the settings and
 * waits until the form shows the loaded first name and tags. It then checks that an empty first
 * name sends nothing, and that a new name sends exactly one profile.save and closes the screen.
 */
package com.brivivel.android.app.fragments.settings;

import android.app.Activity;
import android.widget.TextView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.profile.LoginJobTest;
import com.brivivel.android.app.widget.FloatLabelEditText;
import com.fasterxml.jackson.databind.node.ArrayNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.api.StandInApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Edit one's own profile, logged in, from the settings: the form shows the profile and the
 * names of the badge tags, and saving sends the changed attributes to the API server and closes the
 * screen; an empty first name is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileJobTest {

    @Test
    public void savingSendsTheChangedName() throws Exception {
        StandInApiServer server = LoginJobTest.startWithAccount(account -> { }, app -> {
            ArrayNode tags = app.putArray("badgeTags");
            tags.addObject().put("id", "t1").put("name", "Speaker").put("createdAt", "2026-01-01T00:00:00.000Z");
            tags.addObject().put("id", "t2").put("name", "Press").put("createdAt", "2026-01-02T00:00:00.000Z");
        });
        Activity settings = LoginJobTest.settings();
        LoginJobTest.tap(settings.findViewById(R.id.profile_edit_settings));
        Activity screen = LoginJobTest.opened(settings);
        FloatLabelEditText firstName = screen.findViewById(R.id.first_name_edit_text);
        TextView tags = screen.findViewById(R.id.tags);
        // Waits for both the name and the tag names, which can arrive at different times.
        for (int i = 0; i < 100 && !("Ann".equals(firstName.getText().toString()) && tags.getText().length() > 0); i++) {
            LoginJobTest.idle();
        }
        assertEquals("Ann", firstName.getText().toString());
        // The tag names are joined with ", " in the order they were added.
        assertEquals("Speaker, Press", tags.getText().toString());

        firstName.setText("");
        LoginJobTest.tap(screen.findViewById(R.id.save));
        // One idle is enough for the save to be turned down: no profile.save call means the empty
        // name was refused in the app.
        LoginJobTest.idle();
        assertTrue(server.calls("profile.save").isEmpty());

        firstName.setText("Anna");
        LoginJobTest.tap(screen.findViewById(R.id.save));
        List<StandInApiServer.Call> calls = server.calls("profile.save");
        // Waits until both the call is recorded and the screen is finishing.
        for (int i = 0; i < 100 && (calls.isEmpty() || !screen.isFinishing()); i++) {
            LoginJobTest.idle();
            calls = server.calls("profile.save");
        }
        assertEquals(1, calls.size());
        // The first parameter is the profile object, whose firstName carries the new value.
        assertEquals("Anna", calls.get(0).params.path(0).path("firstName").asText());
        assertTrue(screen.isFinishing());
    }
}
