/*
 * Drives the schedule feature end to end under Robolectric. Each test builds route data through
 * StartRoutingTest with one schedule feature, opens the guide activity, taps the first dashboard
 * tile and inspects the SchedulePagerFragment that sits in the content frame. The shared helpers
 * open the schedule, find the current fragment, collect the visible text and let the main looper
 * run. The filter test carries the filters screen's result back to the schedule screen with
 * receiveResult before it looks for the filtered list.
 */
package com.brivivel.android.app.fragments.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.fragments.guide.filter.ScheduleFilteredListFragment;
import com.brivivel.android.app.fragments.guide.filter.ScheduleFiltersFragment;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The schedule, opened from the guide dashboard: its pager shows the schedule's days with the
 * first day's sessions, its track filter narrows the sessions to the chosen track, its "now"
 * button brings a schedule moved to another day back to today, and its day strip keeps where it
 * was scrolled when the screen is recreated.
 */
@RunWith(RobolectricTestRunner.class)
public class SchedulePagerJobTest {

    /**
     * Two tracks and two days: d1 holds s1 (track t1, 9 to 10) and s2 (track t2, 10 to 11), and d2
     * holds s3 (track t1). The time zone is UTC, so the times read as written. Tests rewrite the
     * dates with a plain replace, which also changes them inside the session start and end times.
     */
    private static final String SCHEDULE = "{\"type\":\"schedule\",\"id\":\"sched\",\"name\":\"Agenda\","
            + "\"settings\":{\"timeZone\":\"UTC\",\"multiTrack\":true},"
            + "\"tracks\":[{\"id\":\"t1\",\"title\":\"Design\",\"color\":\"#E53935\"},"
            + "{\"id\":\"t2\",\"title\":\"Engineering\",\"color\":\"#1E88E5\"}],"
            + "\"days\":[{\"id\":\"d1\",\"date\":\"2030-05-06\",\"sessions\":["
            + session("s1", "Sketching", "2030-05-06", 9, "t1") + ","
            + session("s2", "Compilers", "2030-05-06", 10, "t2") + "]},"
            + "{\"id\":\"d2\",\"date\":\"2030-05-07\",\"sessions\":["
            + session("s3", "Typography", "2030-05-07", 9, "t1") + "]}]}";

    @Test
    public void thePagerShowsTheDaysAndTheFirstDaysSessions() throws Exception {
        FragmentActivity screen = openSchedule();
        SchedulePagerFragment pager = (SchedulePagerFragment) current(screen);

        // One page per day, so the two days give a count of 2.
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(pager.mViewPager.isShown());
        String shown = shown(screen);
        // Each visible text entry has a prefix before ": ", so the checks match the separator
        // together with the text.
        assertTrue(shown, shown.contains(": Agenda"));
        assertTrue(shown, shown.contains(": Sketching") && shown.contains(": Compilers"));
    }

    @Test
    public void aTrackFilterNarrowsTheSessions() throws Exception {
        FragmentActivity screen = openSchedule();
        SchedulePagerFragment pager = (SchedulePagerFragment) current(screen);
        assertTrue(pager.mToolbar.getMenu().findItem(R.id.menu_filter_item).isVisible());

        // Runs the filter item's action as a tap would. The filters activity it starts is only
        // recorded, so its intent is taken from the shadow and built with StartRoutingTest.show.
        pager.mToolbar.getMenu().performIdentifierAction(R.id.menu_filter_item, 0);
        Intent openFilters = shadowOf(screen).getNextStartedActivity();
        FragmentActivity filtersScreen = (FragmentActivity) StartRoutingTest.show(openFilters);
        ScheduleFiltersFragment filters = (ScheduleFiltersFragment) current(filtersScreen);
        // "All", then the two tracks by title
        assertEquals(3, filters.mRecyclerView.getAdapter().getItemCount());
        // Position 2 is Engineering, after "All" and Design. Only s2 is on track t2, so the button
        // then reads "Show 1 result".
        filters.mRecyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("Show 1 result", filters.mApplyButton.textView.getText().toString());
        filters.mApplyButton.performClick();

        assertTrue(filtersScreen.isFinishing());
        Intent result = shadowOf(filtersScreen).getResultIntent();
        // Passes the filters screen's result code and intent back to the schedule screen, which
        // then starts the filtered list; settle gives it time to do so.
        shadowOf(screen).receiveResult(openFilters, shadowOf(filtersScreen).getResultCode(), result);
        settle();

        FragmentActivity filtered = (FragmentActivity) StartRoutingTest.show(shadowOf(screen).getNextStartedActivity());
        assertTrue(current(filtered) instanceof ScheduleFilteredListFragment);
        String shown = shown(filtered);
        assertTrue(shown, shown.contains(": Compilers"));
        assertFalse(shown, shown.contains(": Sketching"));
        assertFalse(shown, shown.contains(": Typography"));
    }

    @Test
    public void nowComesBackToTodayFromAnotherDay() throws Exception {
        // Moves the days to today and tomorrow in UTC, matching the schedule's time zone, so that
        // d1 is the current day and the pager opens on it.
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        FragmentActivity screen = openSchedule(SCHEDULE.replace("2030-05-06", today.toString())
                .replace("2030-05-07", today.plusDays(1).toString()));
        SchedulePagerFragment pager = (SchedulePagerFragment) current(screen);
        assertEquals("d1", pager.getAdapter().getCurrentItem().dayId);
        MenuItem now = pager.mToolbar.getMenu().findItem(R.id.menu_scroll_now);
        assertTrue(now.isVisible());

        // the day strip's second day
        pager.mTabs.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 10, 0));
        // A down and an up at the same point with no move count as a tap, not a drag.
        pager.mTabs.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 240, 10, 0));
        settle();
        assertEquals("d2", pager.getAdapter().getCurrentItem().dayId);

        // The now item uses an action view, so the click goes to that view rather than through the
        // menu.
        now.getActionView().performClick();
        settle();
        // Page 0 is d1, today.
        assertEquals(0, pager.mViewPager.getCurrentItem());
        assertEquals("d1", pager.getAdapter().getCurrentItem().dayId);
    }

    @Test
    public void theDayStripKeepsItsScrollWhenTheScreenIsRecreated() throws Exception {
        // Builds eight days, d0 to d7, starting 2030-05-06, each with one session on track t1, so
        // the strip has more tabs than the two-day schedule.
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            String day = LocalDate.of(2030, 5, 6).plusDays(i).toString();
            // A comma goes before every entry except the first, which keeps the JSON array valid.
            days.append(i == 0 ? "" : ",").append("{\"id\":\"d").append(i).append("\",\"date\":\"").append(day)
                    .append("\",\"sessions\":[").append(session("s" + i, "Talk " + i, day, 9, "t1")).append("]}");
        }
        ObjectNode data = StartRoutingTest.defaultData();
        // The pattern has no newline to stop at, so it replaces everything from "days" to the end
        // of the string, including the closing brace that the replacement then adds back.
        StartRoutingTest.newSnapshot(data).putArray("features").add(new ObjectMapper().readTree(
                SCHEDULE.replaceFirst("\"days\":.*", "\"days\":[" + days + "]}")));
        // Built with a controller rather than StartRoutingTest.show so that the same activity can
        // be recreated later.
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class,
                StartRoutingTest.route(data)).setup();
        StartRoutingTest.settle(guide.get());
        ((GridView) guide.get().findViewById(R.id.features_grid)).performItemClick(null, 0, 0);
        SchedulePagerFragment pager = (SchedulePagerFragment) current(StartRoutingTest.settle(guide.get()));

        // drags the strip 150 px towards the later days
        pager.mTabs.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 10, 0));
        // From x 300 to x 150 is the 150 px drag. The release comes 900 ms after the last move at
        // the same x, so it has no speed and the offset stays at what was dragged.
        pager.mTabs.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 150, 10, 0));
        pager.mTabs.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 150, 10, 0));
        settle();
        assertEquals(150, pager.mTabs.scrollOffset);

        // Recreation goes through saved instance state, so the new fragment, found again in the
        // content frame, must restore the 150 px offset.
        guide.recreate();
        pager = (SchedulePagerFragment) current(StartRoutingTest.settle(guide.get()));
        assertEquals(150, pager.mTabs.scrollOffset);
    }

    /**
     * The end is one hour after the start, and %02d pads the hour, so 9 gives 09:00:00 to
     * 10:00:00. The featureId "sched" matches the schedule's id.
     */
    private static String session(String id, String title, String day, int hour, String track) {
        return String.format("{\"type\":\"session\",\"id\":\"%s\",\"title\":\"%s\","
                + "\"startTime\":\"%sT%02d:00:00\",\"endTime\":\"%sT%02d:00:00\",\"track\":[\"%s\"],"
                + "\"settings\":{\"featureId\":\"sched\"}}", id, title, day, hour, day, hour + 1, track);
    }

    private static FragmentActivity openSchedule() throws Exception {
        return openSchedule(SCHEDULE);
    }

    /**
     * Puts the given schedule JSON in a new snapshot as the only feature, routes to the guide and
     * taps the first dashboard tile. It returns what StartRoutingTest.settle answers for the
     * guide, which is the activity that the tests query.
     */
    private static FragmentActivity openSchedule(String schedule) throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        StartRoutingTest.newSnapshot(data).putArray("features").add(new ObjectMapper().readTree(schedule));
        GuideActivity guide = (GuideActivity) StartRoutingTest.show(StartRoutingTest.route(data));
        GridView dashboard = guide.findViewById(R.id.features_grid);
        dashboard.performItemClick(null, 0, 0);
        return StartRoutingTest.settle(guide);
    }

    private static String shown(Activity screen) {
        return String.join("\n", StartRoutingTest.visibleText(screen));
    }

    /**
     * Screens swap their fragments into R.id.content_frame, so the fragment held there is the one
     * being shown.
     */
    private static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Ten rounds advance the main looper by 100 ms each, 1 s in all. The short real sleep in each
     * round gives work on other threads time to post back to the main looper.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
