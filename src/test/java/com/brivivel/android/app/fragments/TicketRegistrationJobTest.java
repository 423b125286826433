package com.brivivel.android.app.fragments;

import android.app.Activity;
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
import com.brivivel.android.app.fragments.profile.LoginJobTest;
import com.brivivel.android.app.fragments.schedule.OverlapConfirmationFragment;
import com.brivivel.android.app.fragments.schedule.RegistrationCompletedFragment;
import com.brivivel.android.app.fragments.schedule.SchedulePagerFragment;
import com.brivivel.android.app.fragments.schedule.TicketRegistrationFragment;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.api.StandInApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Session registration with a ticket, from the guide's schedule: the schedule asks the ticket's
 * holder to register, the registration screen lists the ticket's sessions, a session that overlaps the
 * included one is confirmed and the registration is sent: the stand-in server keeps the ticket's
 * sessions and counts their seats, the completion screen opens and leads to the other ticket's
 * registration, which shows the seat taken. A session whose one seat another ticket holds shows
 * full and a tap on it only tells so. The overlap's sheet, rebuilt with its screen when the phone
 * turns, closes, and the overlap is asked again.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketRegistrationJobTest {

    private static final String SCHEDULE = "{\"type\":\"schedule\",\"id\":\"sched\",\"name\":\"Agenda\","
            + "\"settings\":{\"timeZone\":\"UTC\",\"forRegistration\":true},"
            + "\"days\":[{\"id\":\"d1\",\"date\":\"2030-05-06\",\"sessions\":["
            + session("s1", "Opening", "09:00", "10:00") + "," + session("s2", "Workshop", "09:30", "11:00") + ","
            + session("s3", "Harbour tour", "12:00", "13:00") + "]}],"
            + "\"registration\":{\"registrationEventId\":\"reg1\",\"tickets\":[{\"id\":\"t1\",\"ticketName\":\"Pass\","
            + "\"attendeeName\":\"Ann Lee\",\"accessToken\":\"tok1\",\"isRegisteredForSessions\":false,"
            + "\"sessionRegistrationLaunched\":true,\"includedSessions\":[\"s1\"],\"allowedSessions\":[\"s1\",\"s2\",\"s3\"]},"
            + "{\"id\":\"t2\",\"ticketName\":\"Pass\",\"attendeeName\":\"Bo Ray\",\"accessToken\":\"tok2\","
            + "\"isRegisteredForSessions\":false,\"sessionRegistrationLaunched\":true,\"includedSessions\":[\"s1\"],"
            + "\"allowedSessions\":[\"s1\",\"s2\",\"s3\"]}],"
            + "\"sessions\":[{\"type\":\"included\",\"id\":\"s1\"},"
            + "{\"type\":\"optional\",\"id\":\"s2\",\"checkinCapacity\":{\"type\":\"limited\",\"capacity\":20}},"
            + "{\"type\":\"optional\",\"id\":\"s3\",\"checkinCapacity\":{\"type\":\"limited\",\"capacity\":1}}]}}";

    @Test
    public void aTicketRegistersAnOverlappingSessionAndSeesTheCompletion() throws Exception {
        StandInApiServer server = StandInApiServer.startWithDefaultData();
        ObjectNode data = StartRoutingTest.defaultData();
        StartRoutingTest.newSnapshot(data).putArray("features").add(new ObjectMapper().readTree(SCHEDULE));
        // another ticket holds the tour's one seat
        StartRoutingTest.app(data).putObject("registrations").putArray("tok-other").add("s3");
        GuideActivity guide = (GuideActivity) StartRoutingTest.show(StartRoutingTest.route(data));
        ((GridView) guide.findViewById(R.id.features_grid)).performItemClick(null, 0, 0);
        FragmentActivity scheduleScreen = StartRoutingTest.settle(guide);
        SchedulePagerFragment schedule = (SchedulePagerFragment) current(scheduleScreen);
        assertTrue(schedule.registrationEmptyStateButton.isShown());

        schedule.registrationEmptyStateButton.performClick();
        Intent openRegistration = shadowOf(scheduleScreen).getNextStartedActivity();
        FragmentActivity registrationScreen = (FragmentActivity) StartRoutingTest.show(openRegistration);
        TicketRegistrationFragment registration = (TicketRegistrationFragment) current(registrationScreen);
        String shown = String.join("\n", StartRoutingTest.visibleText(registrationScreen));
        assertTrue(shown, shown.contains("Ann Lee") && shown.contains(": Opening"));

        // its view made anew, as on the way back from the back stack, the screen is filled again
        registrationScreen.getSupportFragmentManager().beginTransaction().detach(registration).commitNow();
        registrationScreen.getSupportFragmentManager().beginTransaction().attach(registration).commitNow();

        // the screen asks for the seats every ten seconds: the tour shows full, and a tap only says so
        RecyclerView list = registrationScreen.findViewById(R.id.recycler_view);
        seatsAsked(server);
        View tour = row(list, "Full");
        assertTrue("another session is full", TimelineJobTest.shows(tour, "Harbour tour"));
        tour.findViewById(R.id.session_registration_status_view).performClick();
        assertTrue("no full-session dialog", LoginJobTest.dialogShows("This session is full"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();

        // the workshop overlaps the included opening: it is taken once the overlap is confirmed
        View workshop = row(list, "Workshop");
        assertTrue("no free seats shown", TimelineJobTest.shows(row(list, "20 remaining"), "Workshop"));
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
        // the server gets the ticket's chosen session, not the full tour, and counts its seat
        for (int i = 0; i < 100 && server.calls("registration.setSessionsForTicket").isEmpty(); i++) {
            TimelineJobTest.idle();
        }
        JsonNode sent = server.calls("registration.setSessionsForTicket").get(0).params;
        assertEquals("[\"reg1\",\"t1\",\"tok1\",[\"s2\"]]", sent.toString());

        // the configuration loaded again holds the registered ticket: the completion screen opens and
        // points to the other ticket, whose registration its button opens
        Intent completion = null;
        for (int i = 0; i < 100 && completion == null; i++) {
            TimelineJobTest.idle();
            completion = shadowOf(registrationScreen).getNextStartedActivity();
        }
        assertNotNull("no completion screen", completion);
        FragmentActivity completedScreen = (FragmentActivity) StartRoutingTest.show(completion);
        assertTrue(current(completedScreen) instanceof RegistrationCompletedFragment);
        completedScreen.findViewById(R.id.bottom_button).performClick();
        Intent next = shadowOf(completedScreen).getNextStartedActivity();
        assertTrue("the completion screen stays", completedScreen.isFinishing());
        FragmentActivity nextRegistration = (FragmentActivity) StartRoutingTest.show(next);
        String nextShown = String.join("\n", StartRoutingTest.visibleText(nextRegistration));
        assertTrue(nextShown, nextShown.contains("Bo Ray"));

        // once the seats are asked for again, the workshop shows the seat that the first ticket holds
        seatsAsked(server);
        RecyclerView nextList = nextRegistration.findViewById(R.id.recycler_view);
        assertTrue("the seat is not counted", TimelineJobTest.shows(row(nextList, "19 remaining"), "Workshop"));
    }

    @Test
    public void anOverlapSheetRebuiltWithItsTurnedScreenClosesAndIsAskedAgain() throws Exception {
        StandInApiServer.startWithDefaultData();
        ObjectNode data = StartRoutingTest.defaultData();
        StartRoutingTest.newSnapshot(data).putArray("features").add(new ObjectMapper().readTree(SCHEDULE));
        GuideActivity guide = (GuideActivity) StartRoutingTest.show(StartRoutingTest.route(data));
        ((GridView) guide.findViewById(R.id.features_grid)).performItemClick(null, 0, 0);
        FragmentActivity scheduleScreen = StartRoutingTest.settle(guide);
        ((SchedulePagerFragment) current(scheduleScreen)).registrationEmptyStateButton.performClick();
        Intent openRegistration = shadowOf(scheduleScreen).getNextStartedActivity();
        ActivityController<? extends Activity> registration =
                Robolectric.buildActivity(GalleryJobTest.activityClass(openRegistration), openRegistration).setup();
        FragmentActivity screen = StartRoutingTest.settle((FragmentActivity) registration.get());
        row(screen.findViewById(R.id.recycler_view), "Workshop").findViewById(R.id.session_registration_status_view).performClick();
        TimelineJobTest.idle();
        assertNotNull("no overlap confirmation", screen.getSupportFragmentManager().findFragmentByTag("OverlapConfirmationFragment"));

        // the phone turns: the screen is made anew, and the sheet it held closes
        registration.recreate();
        screen = StartRoutingTest.settle((FragmentActivity) registration.get());
        assertNull("the rebuilt sheet has nothing to confirm",
                screen.getSupportFragmentManager().findFragmentByTag("OverlapConfirmationFragment"));

        // the user taps the workshop again and confirms the overlap
        row(screen.findViewById(R.id.recycler_view), "Workshop").findViewById(R.id.session_registration_status_view).performClick();
        TimelineJobTest.idle();
        OverlapConfirmationFragment overlap = (OverlapConfirmationFragment)
                screen.getSupportFragmentManager().findFragmentByTag("OverlapConfirmationFragment");
        overlap.requireView().findViewById(R.id.confirm_button).performClick();
        TimelineJobTest.idle();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("OverlapConfirmationFragment"));
    }

    /** Waits until the screen asks the server for the seats used once more. */
    private static void seatsAsked(StandInApiServer server) throws Exception {
        int asked = server.calls("registration.fetchUsedSessionsStats").size();
        for (int i = 0; i < 400 && server.calls("registration.fetchUsedSessionsStats").size() == asked; i++) {
            TimelineJobTest.idle();
        }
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
