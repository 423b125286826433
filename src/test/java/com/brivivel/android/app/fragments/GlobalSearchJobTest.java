/*
 * Checks that the guide's global search finds an about section by its title and opens it. The test
 * selects the search tab in the bottom navigation and types into the search view's text field. It
 * then clicks the matching result row and follows the started activity until its WebView has
 * loaded the section's content.
 */
package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.GuideActivity;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The guide's global search: an about section that the search finds opens when tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalSearchJobTest {

    @Test
    public void anAboutSectionFoundByTheSearchOpens() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        ObjectNode about = StartRoutingTest.newSnapshot(data).withArray("features").addObject();
        about.put("type", "about").put("id", "f-about").put("name", "About");
        about.withArray("sections").addObject().put("id", "s-venue").put("title", "Venue")
                .put("content", "Doors open at nine.");
        GuideActivity guide = (GuideActivity) StartRoutingTest.show(StartRoutingTest.route(data));
        // Selecting the bottom bar item is how the search screen is reached in the guide.
        guide.navigationView.setSelectedItemId(R.id.menu_search);
        // the search takes the place of the dashboard, under the bottom bar
        Activity search = StartRoutingTest.settle(guide);
        ((EditText) ((ViewGroup) search.findViewById(R.id.search_view)).getChildAt(1)).setText("Venue");
        // Typing into the field is expected to filter the results into this list without any
        // further step.
        RecyclerView results = search.findViewById(R.id.recycler_view);
        assertTrue(EventJoinJobTest.shows(results, "Venue"));

        // find returns the view holding the text, which may be nested inside the row. Walking up
        // to the RecyclerView's direct child reaches the row that takes the click.
        View row = EventJoinJobTest.find(results, "Venue");
        while (row.getParent() != results) {
            row = (View) row.getParent();
        }
        row.performClick();
        TimelineJobTest.idle();
        Intent open = shadowOf(search).getNextStartedActivity();
        assertNotNull("the section opened no screen", open);
        WebView web = StartRoutingTest.show(open).findViewById(R.id.web_view);
        boolean shown = false;
        // Loading the HTML can take several looper passes, so the test polls up to 50 times.
        // getLastLoadDataWithBaseURL stays null until the first load.
        for (int i = 0; i < 50 && !shown; i++) {
            TimelineJobTest.idle();
            shown = shadowOf(web).getLastLoadDataWithBaseURL() != null
                    && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Doors open at nine.");
        }
        assertTrue(shown);
    }
}
