/*
 * Exercises the schedule's session flow under Robolectric. schedule() builds server data holding
 * one session. openSessionFromSchedule() routes that data, opens the day list in a
 * ModalEventActivity, taps the session's row and shows the SessionFragment screen that the tap
 * starts. The tests then drive the session toolbar's bookmark and reminder items and check the
 * results through Robolectric shadows of AlarmManager, NotificationManager and dialogs, and
 * through the shared preferences the app writes. Waiting is done by repeating
 * TimelineJobTest.idle() up to 100 times until the expected state appears. StartRoutingTest
 * supplies the default data, the routing, and the activity that an intent opens.
 */
package com.brivivel.android.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.data.reductor.ReminderInfo;
import com.brivivel.android.app.data.reductor.ScheduleConfig;
import com.brivivel.android.app.fragments.schedule.DayFragment;
import com.brivivel.android.app.fragments.schedule.RemindersBottomSheet;
import com.brivivel.android.app.fragments.schedule.SessionFragment;
import com.brivivel.android.app.persistance.StorageKeys;
import com.brivivel.android.app.receivers.ReminderReceiver;
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.params.ScheduleDayParams;
import com.brivivel.android.app.utils.JsonUtils;
import com.brivivel.android.app.utils.Reminder;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneOffset;

import java.util.List;
import java.util.Map;

/**
 * A session of the schedule: tapped in its day's list, its details screen shows it; its
 * bookmark with a reminder sets the reminder's alarm, which tells of the session when it goes off, and
 * taking the bookmark out cancels it (the store's reminders epics). A registered session's reminder, chosen
 * for all the registered sessions, is stored for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleSessionJobTest {

    /**
     * Two days ahead at exactly 10:00:00 UTC with no fraction. This keeps the ten-minute reminder
     * in the future and lets its trigger time be compared to the millisecond.
     */
    private static final LocalDateTime START =
            LocalDateTime.now(ZoneOffset.UTC).plusDays(2).withHour(10).withMinute(0).withSecond(0).withNano(0);

    /**
     * Application context shared by the tests for system services, strings and broadcasts.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aSessionTappedInTheScheduleShowsItsDetails() throws Exception {
        ModalEventActivity screen = openSessionFromSchedule(schedule(START));

        View content = screen.findViewById(R.id.content_frame);
        assertTrue(TimelineJobTest.shows(content, "Keynote"));
        assertTrue(TimelineJobTest.shows(content, "Hall A"));
    }

    @Test
    public void aBookmarkWithAReminderSetsTheAlarmAndRemovingItCancelsIt() throws Exception {
        ModalEventActivity screen = openSessionFromSchedule(schedule(START));
        SessionFragment session = (SessionFragment) current(screen);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

        // Tapping the bookmark item opens the reminder picker. Its btn_1 is clicked as the choice
        // the trigger-time check below expects, ten minutes before the start.
        session.toolbar.getMenu().performIdentifierAction(R.id.menu_bookmark, 0);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertNotNull("no reminder picker", picker);
        picker.findViewById(R.id.btn_1).performClick();
        List<ShadowAlarmManager.ScheduledAlarm> set = null;
        // Setting the alarm happens after the click returns, so this polls up to 100 turns until
        // AlarmManager holds at least one scheduled alarm.
        for (int i = 0; i < 100 && (set == null || set.isEmpty()); i++) {
            TimelineJobTest.idle();
            set = alarms.getScheduledAlarms();
        }
        assertEquals(1, set.size());
        // ten minutes before the session starts, for the reminder receiver
        assertEquals(START.minusMinutes(10).toInstant(ZoneOffset.UTC).toEpochMilli(), set.get(0).getTriggerAtMs());
        // The alarm's PendingIntent must target ReminderReceiver, and it carries the session id
        // written by schedule() as the session_id extra.
        assertEquals(ReminderReceiver.class.getName(),
                shadowOf(set.get(0).operation).getSavedIntent().getComponent().getClassName());
        assertEquals("keynote", shadowOf(set.get(0).operation).getSavedIntent().getStringExtra("session_id"));
        // when it goes off, the reminder tells of the session and opens it
        context.sendBroadcast(shadowOf(set.get(0).operation).getSavedIntent());
        // Broadcasting the saved intent plays out the alarm going off, and one idle lets the
        // receiver post its notification.
        TimelineJobTest.idle();
        List<Notification> shown =
                shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        // The text comes from the s_in_d_minutes string with the session title and 10, matching
        // the ten-minute reminder picked above.
        assertEquals(context.getString(R.string.s_in_d_minutes, "Keynote", 10), shadowOf(shown.get(0)).getContentText());
        // StartRoutingTest.show starts the notification's saved content intent, so this checks
        // that opening the notification lands on the session's details.
        Activity opened = StartRoutingTest.show(shadowOf(shown.get(0).contentIntent).getSavedIntent());
        assertTrue(TimelineJobTest.shows(opened.findViewById(R.id.content_frame), "Keynote"));

        // A second tap on the same item removes the bookmark. The alarm list is polled until it is
        // empty, because cancelling also completes after the tap returns.
        session.toolbar.getMenu().performIdentifierAction(R.id.menu_bookmark, 0);
        for (int i = 0; i < 100 && !alarms.getScheduledAlarms().isEmpty(); i++) {
            TimelineJobTest.idle();
        }
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void aSessionThatHasBegunIsBookmarkedWithoutAnAlarm() throws Exception {
        // Start 30 minutes in the past, so a ten-minute-before reminder would already have passed
        // and no alarm is expected.
        ModalEventActivity screen = openSessionFromSchedule(schedule(LocalDateTime.now(ZoneOffset.UTC).minusMinutes(30)));
        SessionFragment session = (SessionFragment) current(screen);

        session.toolbar.getMenu().performIdentifierAction(R.id.menu_bookmark, 0);
        TimelineJobTest.idle();

        // stored as a bookmark, with no reminder's alarm
        session.reminderController.update();
        // isBookmarked is asked only after update() refreshed the controller. The id keynote is
        // the one schedule() gives the session.
        assertTrue(session.reminderController.isBookmarked("keynote"));
        assertTrue(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
    }

    @Test
    public void aReminderOfASessionTakenOutOfTheScheduleSaysItCannotOpenIt() throws Exception {
        // The data is routed without opening the session, and an alarm is then set directly for a
        // session id, gone, that schedule() never creates. The alarm uses a start one minute from
        // now and Reminder.MIN_10.
        StartRoutingTest.route(schedule(START));
        String appId = context.getString(R.string.builder_app_id);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ReminderReceiver.setAlarm(context, new ReminderInfo(appId, "s_" + appId, "gone", "Old talk",
                System.currentTimeMillis() + 60_000, Reminder.MIN_10));

        // This test sets only one alarm, so index 0 is this reminder, and broadcasting its intent
        // produces the notification read next.
        context.sendBroadcast(shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent());
        TimelineJobTest.idle();
        Notification reminder = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        Activity screen = StartRoutingTest.show(shadowOf(reminder.contentIntent).getSavedIntent());
        // Opening the notification's intent for a session missing from the schedule shows a dialog
        // with the cant_open_details_screen message instead of the details.
        Dialog error = ShadowDialog.getLatestDialog();
        assertNotNull("no error shown", error);
        assertEquals(context.getString(R.string.cant_open_details_screen),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());

        ((AlertDialog) error).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TimelineJobTest.idle();
        // After the positive button is clicked and the looper idles, the screen that was opened
        // must be finishing.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aReminderChosenForAllRegisteredSessionsIsKeptForTheNextStart() throws Exception {
        ObjectNode data = schedule(START);
        // the schedule takes registration, and the ticket holds the session
        ObjectNode feature = (ObjectNode) StartRoutingTest.app(data).with("snapshot").with("data").withArray("features").get(0);
        // The first feature of the data is made to take registration and to run in UTC. A
        // registration block is added whose single ticket includes and allows the keynote session,
        // so the session counts as registered.
        feature.with("settings").put("timeZone", "UTC").put("forRegistration", true);
        feature.set("registration", new ObjectMapper().readTree("{\"registrationEventId\":\"reg1\",\"tickets\":[{\"id\":\"t1\","
                + "\"ticketName\":\"Pass\",\"attendeeName\":\"Ann Lee\",\"accessToken\":\"tok1\",\"isRegisteredForSessions\":true,"
                + "\"sessionRegistrationLaunched\":true,\"includedSessions\":[\"keynote\"],\"allowedSessions\":[\"keynote\"]}],"
                + "\"sessions\":[{\"type\":\"included\",\"id\":\"keynote\"}]}"));
        ModalEventActivity screen = openSessionFromSchedule(data);
        SessionFragment session = (SessionFragment) current(screen);
        // Polls until the reminder item becomes visible on the toolbar. After 100 turns the test
        // goes on regardless.
        for (int i = 0; i < 100 && !session.toolbar.getMenu().findItem(R.id.menu_reminder).isVisible(); i++) {
            TimelineJobTest.idle();
        }

        // thirty minutes before, for all the registered sessions
        session.toolbar.getMenu().performIdentifierAction(R.id.menu_reminder, 0);
        TimelineJobTest.idle();
        // The bottom sheet is found by its RemindersMenu tag. Its RecyclerView is measured and
        // laid out by hand at 1080 by 1920 so that its rows exist as children that can be clicked.
        RecyclerView choices = ((RemindersBottomSheet) screen.getSupportFragmentManager().findFragmentByTag("RemindersMenu"))
                .requireView().findViewById(R.id.recycler_view);
        choices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        choices.layout(0, 0, 1080, 1920);
        // The second row, index 1, is clicked as the thirty-minute choice, which the MIN_30 check
        // on storage below confirms. The MaterialDialog that follows is accepted with its positive
        // button.
        choices.getChildAt(1).performClick();
        TimelineJobTest.idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        // the stage's storage, as the next start reads it back, holds the reminder
        SharedPreferences stored = context.getSharedPreferences(
                "storate_" + context.getString(R.string.builder_app_id) + "_null", Context.MODE_PRIVATE);
        // The stored value is JSON text, so it is polled until it contains MIN_30 before being
        // parsed. A missing key reads as an empty string here and as {} below.
        for (int i = 0; i < 100 && !stored.getString(StorageKeys.SCHEDULE_CONFIGS.id(), "").contains("MIN_30"); i++) {
            TimelineJobTest.idle();
        }
        // Parsed into a map from feature id to ScheduleConfig. With getOrDefault, a missing
        // schedule entry yields a fresh ScheduleConfig instead of null.
        Map<String, ScheduleConfig> configs = JsonUtils.buildObjectMapper().readValue(
                stored.getString(StorageKeys.SCHEDULE_CONFIGS.id(), "{}"), new TypeReference<Map<String, ScheduleConfig>>() { });
        assertEquals(Reminder.MIN_30, configs.getOrDefault("schedule", new ScheduleConfig()).getDefaultReminder());
    }

    /**
     * Serves the data (a schedule of one session), opens its day's list and taps the session.
     */
    static ModalEventActivity openSessionFromSchedule(ObjectNode data) throws Exception {
        StartRoutingTest.route(data);
        Context context = RuntimeEnvironment.getApplication();

        // The day screen is opened directly with ScheduleDayParams for feature schedule and day
        // day1, the ids that schedule() writes.
        Intent intent = ModalEventActivity.intent(context, context.getString(R.string.builder_app_id), null,
                ContentSwitcherCompat.asFragment(new ScheduleDayParams("schedule", "day1"), DayFragment.class));
        ModalEventActivity scheduleScreen = Robolectric.buildActivity(ModalEventActivity.class, intent).setup().get();
        RecyclerView list = ((DayFragment) current(scheduleScreen)).mRecyclerView;
        View row = null;
        // Rows are bound after setup returns. Each of up to 100 turns idles and then scans the
        // list's current children for the Keynote text, and both loops stop at the first match.
        for (int i = 0; i < 100 && row == null; i++) {
            TimelineJobTest.idle();
            for (int p = 0; p < list.getChildCount() && row == null; p++) {
                row = TimelineJobTest.shows(list.getChildAt(p), "Keynote") ? list.getChildAt(p) : null;
            }
        }
        assertNotNull("the day does not list the session", row);
        row.performClick();

        // The row click starts an activity rather than swapping the fragment in place. Its intent
        // names SessionFragment in the fragmentName extra, and StartRoutingTest.show launches it.
        Intent open = shadowOf(scheduleScreen).getNextStartedActivity();
        assertEquals(SessionFragment.class.getName(), open.getStringExtra("fragmentName"));
        ModalEventActivity screen = (ModalEventActivity) StartRoutingTest.show(open);
        // A fixed 20 idle turns let the session screen load before it is returned.
        for (int i = 0; i < 20; i++) {
            TimelineJobTest.idle();
        }
        return screen;
    }

    /**
     * The stand-in's data with a schedule of one session that starts at the time.
     */
    static ObjectNode schedule(LocalDateTime start) throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        // Adds a schedule feature with id schedule to a new snapshot of the default data. It holds
        // one day, day1, dated from start, and in it one session, keynote, in Hall A, running one
        // hour from start. The times come from LocalDateTime.toString, so they carry no zone
        // offset.
        ObjectNode schedule = StartRoutingTest.newSnapshot(data).withArray("features").addObject()
                .put("type", "schedule").put("id", "schedule").put("name", "Schedule");
        ObjectNode day = schedule.withArray("days").addObject()
                .put("id", "day1").put("date", start.toLocalDate().toString());
        ObjectNode session = day.withArray("sessions").addObject()
                .put("type", "session").put("id", "keynote").put("title", "Keynote").put("location", "Hall A")
                .put("startTime", start.toString()).put("endTime", start.plusHours(1).toString());
        // The session's featureId setting points back to the schedule feature's id.
        session.with("settings").put("featureId", "schedule");
        return data;
    }

    static Fragment current(ModalEventActivity activity) {
        // The fragment now in the activity's content_frame container; callers cast it to the type
        // they expect.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
