package com.brivivel.android.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.fragments.event.EventCardFragment;
import com.brivivel.android.app.fragments.event.EventPasswordFragment;
import com.brivivel.android.app.fragments.event.FindEventFragment;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.params.FindEventParams;
import com.brivivel.android.app.utils.JsonUtils;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;

import standin.api.StandInApiServer;

/**
 * An event code (P10): a code that no event takes is refused on the code screen, and an event's code
 * opens that event's card; an event that asks for its code refuses a wrong one and checks the user
 * in with the right one, which the screen gives back to the card that asked.
 */
@RunWith(RobolectricTestRunner.class)
public class EventCodeJobTest {

    @Test
    public void aWrongCodeIsRefusedAndTheEventsCodeOpensItsCard() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        EventCardJobTest.event(data, "ev-summit", "Summit 2100").put("codeRequired", true);
        ((ObjectNode) StartRoutingTest.app(data).path("events").path("ev-summit")).put("code", "JOIN42");
        StandInApiServer.start(new ByteArrayInputStream(JsonUtils.buildObjectMapper().writeValueAsBytes(data)));

        Context context = RuntimeEnvironment.getApplication();
        Intent intent = ModalActivity.intent(context, context.getString(R.string.builder_app_id), null,
                ContentSwitcherCompat.asFragment(FindEventParams.findAny(), FindEventFragment.class));
        Activity screen = Robolectric.buildActivity(ModalActivity.class, intent).setup().get();
        View error = screen.findViewById(R.id.event_code_error);

        submit(screen, "NOPE");
        for (int i = 0; i < 100 && error.getVisibility() != View.VISIBLE; i++) {
            TimelineJobTest.idle();
        }
        assertEquals(View.VISIBLE, error.getVisibility());

        submit(screen, "JOIN42");
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            TimelineJobTest.idle();
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull("the code opened no card", next);
        Activity card = StartRoutingTest.show(next);
        assertTrue(EventCardJobTest.shows(card.findViewById(R.id.recycler_view), "Summit 2100"));
    }

    @Test
    public void aWrongEventPasswordIsRefusedAndTheRightOneChecksIn() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        EventCardJobTest.event(data, "ev-summit", "Summit 2100").put("codeRequired", true);
        ((ObjectNode) StartRoutingTest.app(data).path("events").path("ev-summit")).put("code", "JOIN42");
        StandInApiServer server = StandInApiServer.start(
                new ByteArrayInputStream(JsonUtils.buildObjectMapper().writeValueAsBytes(data)));
        Event event = JsonUtils.buildObjectMapper().readValue(
                "{\"id\":\"ev-summit\",\"access\":true,\"card\":{\"name\":\"Summit 2100\",\"codeRequired\":true}}", Event.class);

        Context context = RuntimeEnvironment.getApplication();
        Intent intent = ModalActivity.intent(context, context.getString(R.string.builder_app_id), null,
                ContentSwitcherCompat.asFragment(FindEventParams.forEvent(event), EventPasswordFragment.class));
        Activity screen = Robolectric.buildActivity(ModalActivity.class, intent).setup().get();
        View error = screen.findViewById(R.id.event_code_error);

        submit(screen, "NOPE");
        for (int i = 0; i < 100 && error.getVisibility() != View.VISIBLE; i++) {
            TimelineJobTest.idle();
        }
        assertEquals(View.VISIBLE, error.getVisibility());

        submit(screen, "JOIN42");
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            TimelineJobTest.idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getStringExtra(EventCardFragment.EXTRA_JOIN_ID).startsWith("ev-summit:"));
        assertEquals(2, server.calls("event.join").size());
    }

    static void submit(Activity screen, String code) {
        ((EditText) screen.findViewById(R.id.event_code_edit_text)).setText(code);
        screen.findViewById(R.id.event_code_submit_button).performClick();
    }
}
