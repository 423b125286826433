/*
 * Drives launcher routing end to end in Robolectric: each test builds JSON app data with
 * StartRoutingTest, routes it to an activity, then taps, selects or presses back on the real
 * views. After each step it reads which fragment sits in the content frame, whether another
 * activity was started, and the state of the drawer, bottom bar or offline banner. The helpers at
 * the end supply the timing and view lookups the tests rely on: current reads the content frame,
 * settle and drawFrames advance the main looper, tapNavigation presses the toolbar's navigation
 * button, and find walks the view tree for a text.
 */
package com.brivivel.android.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.view.ViewGroup;
import android.net.NetworkCapabilities;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.fragments.EventsHomeFragment;
import com.brivivel.android.app.fragments.bookmarks.FavoritesNotesPagerFragment;
import com.brivivel.android.app.fragments.guide.GuideDashboardFragment;
import com.brivivel.android.app.fragments.guide.GuideDashboardListFragment;
import com.brivivel.android.app.fragments.guide.SpeakersFragment;
import com.brivivel.android.app.fragments.schedule.SchedulePagerFragment;
import com.brivivel.android.app.fragments.slidingmenu.SearchFragment;
import com.brivivel.android.app.utils.IntentUtils;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shell, from the launcher: a feature picked from the guide's dashboard or bottom bar, or from
 * the drawer, takes the place of the home activity's content under its bottom bar or drawer, and
 * back returns home; a web feature opens in the browser; the drawer of an event goes back to the
 * events list; the offline banner follows the connection.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellJobTest {

    @Test
    public void aFeatureFromTheDashboardListOpensInPlaceAndBackReturnsHome() throws Exception {
        // The snapshot is edited in place after newSnapshot and before route reads data, so every
        // edit below reaches the routed activity.
        ObjectNode data = StartRoutingTest.defaultData();
        ObjectNode snapshot = StartRoutingTest.newSnapshot(data);
        snapshot.with("appearance").put("homeType", "list");
        features(snapshot).addObject().put("type", "speakers").put("id", "f2").put("name", "Speakers")
                .putArray("speakers").addObject().put("type", "speaker").put("id", "p1")
                .put("firstName", "Grace").put("lastName", "Hopper");
        // The cast fails the test if routing chose some activity other than GuideActivity.
        GuideActivity guide = (GuideActivity) StartRoutingTest.show(StartRoutingTest.route(data));
        assertTrue(current(guide) instanceof GuideDashboardListFragment);

        AdapterView<?> list = guide.findViewById(R.id.features_list);
        // Passing a null view and id 0 fires the item listener for position 0 without needing a
        // laid-out row.
        list.performItemClick(null, 0, 0);
        // Lets the fragment transaction the click queued commit before the frame is read.
        settle();
        // No activity was started, so the feature opened in place inside the guide.
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertTrue(current(guide) instanceof SpeakersFragment);
        assertTrue(guide.navigationView.isShown());
        // The speaker's name is matched with the ": " that precedes it in the lines visibleText
        // returns.
        assertTrue(String.join("\n", StartRoutingTest.visibleText(guide)).contains(": Grace Hopper"));

        // The first back pops the feature and leaves the guide open; only the second back, with
        // nothing left to pop, finishes it.
        guide.onBackPressed();
        settle();
        assertTrue(current(guide) instanceof GuideDashboardListFragment);
        assertFalse(guide.isFinishing());
        guide.onBackPressed();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void theBottomBarSwitchesTheGuidesContent() throws Exception {
        GuideActivity guide = (GuideActivity) StartRoutingTest.show(StartRoutingTest.route(StartRoutingTest.defaultData()));
        assertTrue(current(guide) instanceof GuideDashboardFragment);

        // setSelectedItemId runs the bottom bar's selection listener as a tap would.
        guide.navigationView.setSelectedItemId(R.id.menu_search);
        settle();
        assertTrue(current(guide) instanceof SearchFragment);
        guide.navigationView.setSelectedItemId(R.id.menu_fav_note);
        settle();
        assertTrue(current(guide) instanceof FavoritesNotesPagerFragment);
        assertTrue(guide.navigationView.isShown());
        assertNull(shadowOf(guide).getNextStartedActivity());

        // Search and favourites were opened one after the other, yet a single back reaches home,
        // so each switch replaces the previous screen instead of stacking it.
        guide.onBackPressed();
        settle();
        assertTrue(current(guide) instanceof GuideDashboardFragment);
        // The bottom bar's selection also moves back to the home item.
        assertEquals(R.id.menu_home, guide.navigationView.getSelectedItemId());
    }

    @Test
    public void aWebFeatureOpensInTheBrowserAndAMissingScreenEndsNothing() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        ArrayNode features = features(StartRoutingTest.newSnapshot(data));
        // Feature 0 is a web feature with a URL; feature 1, added next, is a map feature with no
        // screen data of its own.
        features.addObject().put("type", "webview").put("id", "w1").put("name", "Venue site")
                .putObject("webview").put("url", "https://venue.example/info");
        features.addObject().put("type", "interactive-maps").put("id", "m1").put("name", "Floor plan");
        GuideActivity guide = (GuideActivity) StartRoutingTest.show(StartRoutingTest.route(data));
        GridView dashboard = guide.findViewById(R.id.features_grid);

        // Position 0 is the web feature: the click starts an ACTION_VIEW intent for its URL
        // instead of putting a fragment in the frame.
        dashboard.performItemClick(null, 0, 0);
        Intent browser = shadowOf(guide).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://venue.example/info", browser.getDataString());

        // Position 1 is the map feature; with nothing to show, the click must leave the guide
        // running.
        dashboard.performItemClick(null, 1, 1);
        settle();
        assertFalse(guide.isFinishing());
    }

    @Test
    public void aFeatureFromTheDrawerOpensInPlaceAndItsDrawerIconOpensTheDrawer() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        ObjectNode snapshot = StartRoutingTest.newSnapshot(data);
        // With social set, this data routes to MainActivity, whose drawer is used below.
        snapshot.put("social", true);
        ObjectNode schedule = features(snapshot).addObject().put("type", "schedule").put("id", "sched").put("name", "Agenda");
        // One day with one session; the session's featureId ties it to this "sched" feature so the
        // agenda lists it.
        schedule.putObject("settings").put("timeZone", "UTC");
        schedule.putArray("days").addObject().put("id", "d1").put("date", "2030-05-06").putArray("sessions").addObject()
                .put("type", "session").put("id", "s1").put("title", "Sketching")
                .put("startTime", "2030-05-06T09:00:00").put("endTime", "2030-05-06T10:00:00")
                .putObject("settings").put("featureId", "sched");
        MainActivity main = (MainActivity) StartRoutingTest.show(StartRoutingTest.route(data));

        // The toolbar's navigation icon opens the drawer; drawFrames is needed because the drawer
        // only moves as frames are drawn.
        tapNavigation(main.toolbar);
        drawFrames(main);
        assertTrue(main.mDrawerLayout.isDrawerOpen(GravityCompat.START));
        RecyclerView menu = main.findViewById(R.id.navigation_view);
        // find lays out the menu at phone size first, so the rows exist to be searched.
        View row = find(menu, "Agenda");
        // Climbs from the matched TextView to the row that is a direct child of the RecyclerView,
        // and the click is sent to that row.
        while (row.getParent() != menu) {
            row = (View) row.getParent();
        }
        row.performClick();
        drawFrames(main);
        assertNull(shadowOf(main).getNextStartedActivity());
        // The cast fails unless the schedule pager replaced the home content.
        SchedulePagerFragment agenda = (SchedulePagerFragment) current(main);
        assertFalse(main.mDrawerLayout.isDrawerOpen(GravityCompat.START));
        assertTrue(String.join("\n", StartRoutingTest.visibleText(main)).contains(": Sketching"));

        // The agenda fragment has its own toolbar, and its navigation icon opens the same drawer.
        tapNavigation(agenda.mToolbar);
        drawFrames(main);
        assertTrue(main.mDrawerLayout.isDrawerOpen(GravityCompat.START));
        // Back with the drawer open closes the drawer and leaves the activity running.
        main.onBackPressed();
        drawFrames(main);
        assertFalse(main.mDrawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
    }

    @Test
    public void theOfflineBannerFollowsTheConnection() throws Exception {
        GuideActivity guide = (GuideActivity) StartRoutingTest.show(StartRoutingTest.route(StartRoutingTest.defaultData()));
        View banner = guide.findViewById(R.id.no_internet_connection);
        ConnectivityManager connectivity = guide.getSystemService(ConnectivityManager.class);
        // The active network is given Wi-Fi capabilities so the app sees a connection when it
        // checks.
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        // The connectivity broadcast makes the app check again; settle lets its answer reach the
        // banner.
        guide.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StartRoutingTest.settle(guide);
        assertEquals(View.GONE, banner.getVisibility());

        shadowOf(connectivity).setDefaultNetworkActive(false);
        guide.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StartRoutingTest.settle(guide);
        assertTrue(banner.isShown());

        shadowOf(connectivity).setDefaultNetworkActive(true);
        guide.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StartRoutingTest.settle(guide);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void backToEventsInAnEventsDrawerReturnsToTheEventsList() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        // Social set and single cleared route to the events list, EventsHomeFragment, instead of a
        // single event's home.
        StartRoutingTest.newSnapshot(data).put("social", true).put("single", false);
        StartRoutingTest.app(data).with("events").putObject("ev-summit").putObject("card").put("name", "Summit 2100")
                .put("startDate", 4102444800000L).put("endDate", 4102531200000L);
        MainActivity events = (MainActivity) StartRoutingTest.show(StartRoutingTest.route(data));
        assertTrue(current(events) instanceof EventsHomeFragment);
        // The events list opens an event the user checked in to in the event's MainActivity (checking
        // in asks for a login: the event card's own job).
        Intent open = IntentUtils.createOpenEventIntent(events, events.appId, "ev-summit");
        // setup takes the event's MainActivity through create, start and resume, so a second
        // MainActivity now sits above the events list.
        ActivityController<MainActivity> event = Robolectric.buildActivity(MainActivity.class, open).setup();
        tapNavigation(event.get().toolbar);
        drawFrames(event.get());

        assertTrue(event.get().mDrawerLayout.isDrawerOpen(GravityCompat.START));
        View backToEvents = event.get().findViewById(R.id.back_to_events_list_view);
        assertTrue(backToEvents.isShown());
        // Back-to-events starts an intent aimed at MainActivity rather than finishing the event's
        // activity directly.
        backToEvents.performClick();
        Intent home = shadowOf(event.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The top MainActivity, the event's, takes it (single top, clear top) and closes.
        event.newIntent(home);
        // Only the event's activity finishes; the events list stays open with its fragment.
        assertTrue(event.get().isFinishing());
        assertFalse(events.isFinishing());
        assertTrue(current(events) instanceof EventsHomeFragment);
    }

    /** Lets the drawer's animation run: it moves as the window draws. */
    private static void drawFrames(Activity activity) throws InterruptedException {
        // Settles first so pending transactions have added the views that will be drawn.
        StartRoutingTest.settle(activity);
        View window = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's size, so the window must already have been laid out
        // with a nonzero width and height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty 16 ms steps give about 960 ms of looper time, each followed by a draw that lets
        // the drawer advance.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(canvas);
        }
        StartRoutingTest.settle(activity);
    }

    private static void tapNavigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // The navigation button is found by comparing its drawable with the toolbar's
            // navigation icon by identity; fail ends the test if no child matches.
            if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                child.performClick();
                return;
            }
        }
        fail("no navigation icon");
    }

    /** The view that shows the text, in the list laid out at a phone's size. */
    private static View find(View view, String text) {
        if (view instanceof RecyclerView) {
            // A RecyclerView makes its rows only once measured and laid out, here at exactly 1080
            // by 1920.
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
        }
        // contentEquals compares against any CharSequence, so styled text in a TextView still
        // matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first search: the first match wins, and views that are not ViewGroups end the loop
        // at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static ArrayNode features(ObjectNode snapshot) {
        // withArray returns the existing "features" array or adds an empty one, so features can be
        // appended either way.
        return snapshot.withArray("features");
    }

    private static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Ten rounds of 100 ms looper time, about one second in all, each with a 20 ms real pause so
     * background threads can post their results back.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
