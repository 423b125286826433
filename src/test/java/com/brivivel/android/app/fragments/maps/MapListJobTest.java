/*
 * Checks the map feature's list page and the places filter. The first test routes to the guide
 * dashboard, opens the only feature, switches the map fragment to its list page with the list
 * button and then reads the places, whose group ids refer to the map's groups. The second test
 * parses one place with the app's own mapper and checks that a filter holding only the all marker
 * accepts it.
 */
package com.brivivel.android.app.fragments.maps;

import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.fragments.guide.PlacesFilterData;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.utils.JsonUtils;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A map feature, opened from the guide dashboard: its list page shows the map's places.
 */
@RunWith(RobolectricTestRunner.class)
public class MapListJobTest {

    /**
     * Two groups and two places, one in each group, with manual sorting, so both places are
     * expected in the list.
     */
    private static final String MAP = "{\"type\":\"map\",\"id\":\"venue\",\"name\":\"Venue\",\"sorting\":\"manual\","
            + "\"groups\":[{\"id\":\"g1\",\"name\":\"Halls\"},{\"id\":\"g2\",\"name\":\"Food\"}],\"places\":["
            + "{\"type\":\"place\",\"id\":\"p1\",\"name\":\"Hall A\",\"address\":\"1 Main St\",\"lat\":52.1,\"lng\":4.3,"
            + "\"group\":[\"g1\"],\"featureId\":\"venue\"},"
            + "{\"type\":\"place\",\"id\":\"p2\",\"name\":\"Cafe\",\"address\":\"2 Main St\",\"lat\":52.2,\"lng\":4.4,"
            + "\"group\":[\"g2\"],\"featureId\":\"venue\"}]}";

    @Test
    public void theListPageShowsTheMapsPlaces() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        StartRoutingTest.newSnapshot(data).putArray("features").add(new ObjectMapper().readTree(MAP));
        GuideActivity guide = (GuideActivity) StartRoutingTest.show(StartRoutingTest.route(data));
        GridView dashboard = guide.findViewById(R.id.features_grid);
        dashboard.performItemClick(null, 0, 0);
        FragmentActivity screen = StartRoutingTest.settle(guide);
        MapFeatureFragment maps = (MapFeatureFragment) screen.getSupportFragmentManager().findFragmentById(R.id.content_frame);

        // The list button moves the map fragment's pager to page 1, the list page, which the
        // assertion below checks.
        maps.mListButton.performClick();
        for (int i = 0; i < 10; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }

        assertEquals(1, maps.mPager.getCurrentItem());
        String shown = String.join("\n", StartRoutingTest.visibleText(screen));
        assertTrue(shown, shown.contains(": Hall A") && shown.contains(": Cafe"));
        // With places present, the no-content view stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.no_content).getVisibility());
    }

    @Test
    public void aFilterHoldingOnlyTheAllMarkerKeepsEveryPlace() throws Exception {
        Place cafe = JsonUtils.buildObjectMapper().readValue(
                "{\"type\":\"place\",\"id\":\"p2\",\"name\":\"Cafe\",\"group\":[\"g2\"],\"featureId\":\"venue\"}", Place.class);
        // The filter holds only id_all, not the place's group g2, yet it still accepts the place.
        assertTrue(new PlacesFilterData(new HashSet<>(List.of("id_all"))).check(cafe));
    }
}
