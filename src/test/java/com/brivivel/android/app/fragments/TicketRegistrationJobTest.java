package com.brivivel.android.app.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.fragments.schedule.OverlapConfirmationFragment;
import com.brivivel.android.app.fragments.schedule.RegistrationCompletedFragment;
import com.brivivel.android.app.fragments.schedule.SchedulePagerFragment;
import com.brivivel.android.app.fragments.schedule.TicketRegistrationFragment;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.api.StandInApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Session registration with a ticket (G5), from the guide's schedule: the schedule asks the ticket's
 * holder to register, the registration screen lists the ticket's sessions, a session that overlaps the
 * included one is confirmed, the registration is sent and the completion screen shows; the stand-in
 * server keeps the ticket's sessions and counts their seats.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketRegistrationJobTest {

    private static final String SCHEDULE = "{\"type\":\"schedule\",\"id\":\"sched\",\"name\":\"Agenda\","
            + "\"settings\":{\"timeZone\":\"UTC\",\"forRegistration\":true},"
            + "\"days\":[{\"id\":\"d1\",\"date\":\"2030-05-06\",\"sessions\":["
            + session("s1", "Opening", "09:00", "10:00") + "," + session("s2", "Workshop", "09:30", "11:00") + "]}],"
            + "\"registration\":{\"registrationEventId\":\"reg1\",\"tickets\":[{\"id\":\"t1\",\"ticketName\":\"Pass\","
            + "\"attendeeName\":\"Ann Lee\",\"accessToken\":\"tok1\",\"isRegisteredForSessions\":false,"
            + "\"sessionRegistrationLaunched\":true,\"includedSessions\":[\"s1\"],\"allowedSessions\":[\"s1\",\"s2\"]}],"
            + "\"sessions\":[{\"type\":\"included\",\"id\":\"s1\"},"
            + "{\"type\":\"optional\",\"id\":\"s2\",\"checkinCapacity\":{\"type\":\"limited\",\"capacity\":20}}]}}";

    @Test
    public void aTicketRegistersAnOverlappingSessionAndSeesTheCompletion() throws Exception {
        StandInApiServer server = StandInApiServer.startWithDefaultData();
        ObjectNode data = StartRoutingTest.defaultData();
        StartRoutingTest.newSnapshot(data).putArray("features").add(new ObjectMapper().readTree(SCHEDULE));
        GuideActivity guide = (GuideActivity) StartRoutingTest.show(StartRoutingTest.route(data));
        ((GridView) guide.findViewById(R.id.features_grid)).performItemClick(null, 0, 0);
        FragmentActivity scheduleScreen = (FragmentActivity) StartRoutingTest.show(shadowOf(guide).getNextStartedActivity());
        SchedulePagerFragment schedule = (SchedulePagerFragment) current(scheduleScreen);
        assertTrue(schedule.registrationEmptyStateButton.isShown());

        schedule.registrationEmptyStateButton.performClick();
        FragmentActivity registrationScreen = (FragmentActivity) StartRoutingTest.show(shadowOf(scheduleScreen).getNextStartedActivity());
        TicketRegistrationFragment registration = (TicketRegistrationFragment) current(registrationScreen);
        String shown = String.join("\n", StartRoutingTest.visibleText(registrationScreen));
        assertTrue(shown, shown.contains("Ann Lee") && shown.contains(": Opening"));

        // the workshop overlaps the included opening: it is taken once the overlap is confirmed
        RecyclerView list = registrationScreen.findViewById(R.id.recycler_view);
        View workshop = row(list, "Workshop");
        workshop.findViewById(R.id.session_registration_status_view).performClick();
        TimelineJobTest.idle();
        OverlapConfirmationFragment overlap = (OverlapConfirmationFragment)
                registrationScreen.getSupportFragmentManager().findFragmentByTag("OverlapConfirmationFragment");
        assertNotNull("no overlap confirmation", overlap);
        overlap.requireView().findViewById(R.id.confirm_button).performClick();
        TimelineJobTest.idle();

        registrationScreen.findViewById(R.id.register_button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((MaterialDialog) confirm).getActionButton(DialogAction.POSITIVE).performClick();
        Intent completed = null;
        for (int i = 0; i < 100 && completed == null; i++) {
            TimelineJobTest.idle();
            completed = shadowOf(registrationScreen).getNextStartedActivity();
        }
        assertNotNull("no completion screen", completed);
        FragmentActivity completion = (FragmentActivity) StartRoutingTest.show(completed);
        assertTrue(current(completion) instanceof RegistrationCompletedFragment);
        shown = String.join("\n", StartRoutingTest.visibleText(completion));
        assertTrue(shown, shown.contains(completion.getString(R.string.email_confirmation_has_been_sent_to_s,
                completion.getString(R.string.your_email))));

        // the server got the ticket's chosen session, whose seat it counts
        JsonNode sent = server.calls("registration.setSessionsForTicket").get(0).params;
        assertEquals("[\"reg1\",\"t1\",\"tok1\",[\"s2\"]]", sent.toString());
    }

    private static String session(String id, String title, String start, String end) {
        return String.format("{\"type\":\"session\",\"id\":\"%s\",\"title\":\"%s\",\"location\":\"Hall A\",\"description\":\"\",\"startTime\":\"2030-05-06T%s:00\","
                + "\"endTime\":\"2030-05-06T%s:00\",\"settings\":{\"featureId\":\"sched\"}}", id, title, start, end);
    }

    private static View row(RecyclerView list, String text) throws Exception {
        for (int i = 0; i < 100; i++) {
            TimelineJobTest.idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 3000);
            for (int p = 0; p < list.getChildCount(); p++) {
                if (TimelineJobTest.shows(list.getChildAt(p), text)) {
                    return list.getChildAt(p);
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
