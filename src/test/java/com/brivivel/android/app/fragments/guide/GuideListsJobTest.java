/*
 * Exercises the guide's list features along the app's own routing: each test builds the app data
 * with one feature, routes from start to the guide dashboard, taps the first grid cell and
 * inspects the fragment left in the content frame. openFromDashboard does that setup, current
 * fetches the fragment on show, and shown joins the visible text into one string so each assertion
 * can search it and print it on failure. The local settle advances the main looper and also sleeps
 * in real time, so a list filtered after a search edit can update before it is read.
 */
package com.brivivel.android.app.fragments.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The guide's feature lists, opened from the guide dashboard of an app whose configuration (served
 * by the stand-in) holds them: the speakers listed from the server's data, one opened, the search
 * narrowing the list, an empty list, and the exhibitors under their meet-now banner.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideListsJobTest {

    /**
     * Three speakers in the server's shape for a speakers feature; two of them are looked for in
     * the list and one by a search fragment.
     */
    private static final String SPEAKERS = "{\"type\":\"speakers\",\"id\":\"f2\",\"name\":\"Speakers\",\"speakers\":["
            + "{\"type\":\"speaker\",\"id\":\"p1\",\"firstName\":\"Ada\",\"lastName\":\"Lovelace\"},"
            + "{\"type\":\"speaker\",\"id\":\"p2\",\"firstName\":\"Grace\",\"lastName\":\"Hopper\"},"
            + "{\"type\":\"speaker\",\"id\":\"p3\",\"firstName\":\"Alan\",\"lastName\":\"Turing\"}]}";

    @Test
    public void speakersAreListedFromTheServersDataAndOneOpens() throws Exception {
        GuideActivity screen = openFromDashboard(SPEAKERS);
        SpeakersFragment speakers = (SpeakersFragment) current(screen);
        // shown is also passed as each assertion's message, so a failure prints everything that
        // was on screen.
        String shown = shown(screen);
        assertTrue(shown, shown.contains(": Grace Hopper"));
        assertTrue(shown, shown.contains(": Ada Lovelace"));
        // The no-content notice stays hidden while the feature has speakers.
        assertEquals(View.GONE, speakers.mNoContentTextView.getVisibility());

        // Adapter position 1 is the second row; the details asserted below expect that row to be
        // the second speaker.
        speakers.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The tap starts a new activity rather than swapping the fragment, so the intent is taken
        // from the guide's shadow and checked for the details fragment's name.
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(SpeakerDetailsFragment.class.getName(), open.getStringExtra("fragmentName"));
        // StartRoutingTest.show brings up the activity the intent names, so the details screen can
        // be read as the user would see it.
        String details = shown((ModalEventActivity) StartRoutingTest.show(open));
        assertTrue(details, details.contains(": Grace Hopper"));
    }

    @Test
    public void searchNarrowsTheListAndSaysWhenNothingMatches() throws Exception {
        GuideActivity screen = openFromDashboard(SPEAKERS);
        SpeakersFragment speakers = (SpeakersFragment) current(screen);
        // The search action is offered only when the list has content; the empty-list test checks
        // the opposite.
        assertTrue(speakers.toolbar.getMenu().findItem(R.id.action_search).isVisible());
        // The EditText sits at child index 1 of the search view; the cast fails if the layout
        // changes that order.
        EditText query = (EditText) ((ViewGroup) screen.findViewById(R.id.search_view)).getChildAt(1);

        query.setText("hop");
        // Without settling, the list would still show the unfiltered rows when read.
        settle();
        String shown = shown(screen);
        assertTrue(shown, shown.contains(": Grace Hopper"));
        assertFalse(shown, shown.contains(": Ada Lovelace"));

        query.setText("zzz");
        settle();
        // A query with no match shows the empty-search text, which echoes the query, while the
        // no-content notice stays hidden because the feature itself still has speakers.
        assertEquals(View.VISIBLE, speakers.mEmptyTextView.getVisibility());
        assertTrue(speakers.mEmptyTextView.getText().toString().contains("zzz"));
        assertEquals(View.GONE, speakers.mNoContentTextView.getVisibility());
    }

    @Test
    public void anEmptyListSaysSoAndOffersNoSearch() throws Exception {
        // An empty speakers array is the case that shows the no-content notice and hides the
        // search action.
        GuideActivity screen = openFromDashboard(
                "{\"type\":\"speakers\",\"id\":\"f2\",\"name\":\"Speakers\",\"speakers\":[]}");
        SpeakersFragment speakers = (SpeakersFragment) current(screen);
        assertEquals(View.VISIBLE, speakers.mNoContentTextView.getVisibility());
        assertFalse(speakers.toolbar.getMenu().findItem(R.id.action_search).isVisible());
    }

    @Test
    public void exhibitorsAreListedUnderTheMeetNowBanner() throws Exception {
        GuideActivity screen = openFromDashboard("{\"type\":\"exhibitors\",\"id\":\"f5\",\"name\":\"Exhibitors\","
                + "\"exhibitors\":[{\"type\":\"exhibitor\",\"id\":\"x1\",\"company\":\"Acme\",\"team\":[]},"
                + "{\"type\":\"exhibitor\",\"id\":\"x2\",\"company\":\"Globex\",\"team\":[]}]}");
        ExhibitorsFragment exhibitors = (ExhibitorsFragment) current(screen);
        String shown = shown(screen);
        assertTrue(shown, shown.contains(": Acme") && shown.contains(": Globex"));
        // The meet-now label carries the feature's name, here Exhibitors.
        assertTrue(exhibitors.meetNowLabelText.getText().toString().contains("Exhibitors"));
    }

    private static String shown(Activity screen) {
        return String.join("\n", StartRoutingTest.visibleText(screen));
    }

    private static GuideActivity openFromDashboard(String feature) throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        // putArray replaces any features in the default snapshot, so the given feature is the only
        // one and sits at dashboard position 0.
        StartRoutingTest.newSnapshot(data).putArray("features").add(new ObjectMapper().readTree(feature));
        GuideActivity guide = (GuideActivity) StartRoutingTest.show(StartRoutingTest.route(data));
        GridView dashboard = guide.findViewById(R.id.features_grid);
        // Position 0 with a null view and an id of 0 is enough for the grid's item-click listener
        // to open the first feature.
        dashboard.performItemClick(null, 0, 0);
        return StartRoutingTest.settle(guide);
    }

    private static Fragment current(FragmentActivity activity) {
        // The feature's fragment is hosted in the content frame, so this returns whatever list the
        // dashboard tap put there.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static void settle() throws InterruptedException {
        // Ten rounds of 100 ms looper time plus 20 ms of real sleep, about one second of app time
        // and 0.2 s of wall time, let delayed and off-thread work land.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
