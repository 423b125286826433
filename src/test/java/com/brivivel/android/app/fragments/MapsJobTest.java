/*
 * Exercises the map features. open builds the routed guide, reads the first configured feature,
 * optionally runs a setup step and then switches to that feature, returning the screen that shows
 * it. The tests then idle the main looper in capped loops until asynchronous work has landed, such
 * as an image download or a configuration reload. The caps make a failure end in an assertion
 * instead of a hang. The floor map image is fetched from the url built from the brivivel.files.url
 * system property.
 */
package com.brivivel.android.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.guide.InteractiveMapFeatureFragment;
import com.brivivel.android.app.fragments.guide.InteractiveMapFragment;
import com.brivivel.android.app.fragments.guide.PlaceFragment;
import com.brivivel.android.app.fragments.maps.MapFeatureFragment;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.ui.navigation.NavigationParams;
import com.brivivel.android.app.ui.navigation.params.InteractiveMapParams;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import standin.api.StandInApiServer;

/**
 * The guide's maps: a place tapped in a map's list opens its details; a floor map's image is
 * fetched from the file service, and a booth tapped on it shows its name and the items it links; the
 * floor maps' tabs follow their priority; maps that a later configuration brings replace the error
 * shown while the feature had none.
 */
@RunWith(RobolectricTestRunner.class)
public class MapsJobTest {

    @Test
    public void aPlaceTappedInTheListOpensItsDetails() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        ObjectNode map = StartRoutingTest.newSnapshot(data).withArray("features").addObject();
        // The place's group array refers to this group by its id g1, and its featureId refers back
        // to the map's id, venue.
        map.put("type", "map").put("id", "venue").put("name", "Venue").withArray("groups").addObject().put("id", "g1").put("name", "Halls");
        map.withArray("places").addObject().put("type", "place").put("id", "p1").put("name", "Hall A").put("address", "1 Main St")
                .put("lat", 52.1).put("lng", 4.3).put("featureId", "venue").putArray("group").add("g1");
        Activity screen = open(data, null);
        ((MapFeatureFragment) GalleryJobTest.content(screen)).mListButton.performClick();
        View row = EventJoinJobTest.shows(screen.getWindow().getDecorView(), "Hall A")
                ? EventJoinJobTest.find(screen.getWindow().getDecorView(), "Hall A") : null;
        // Climbs from the text view to the nearest ancestor that has a click listener, which is
        // the row to tap.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        TimelineJobTest.idle();

        Intent next = shadowOf(screen).getNextStartedActivity();
        // The details may open in a new activity or replace the content of the same one. Both
        // cases are accepted.
        Activity place = next == null ? screen : StartRoutingTest.show(next);
        assertTrue(GalleryJobTest.content(place) instanceof PlaceFragment);
        assertTrue(EventJoinJobTest.shows(place.findViewById(R.id.content_frame), "Hall A", "1 Main St"));
    }

    @Test
    public void aBoothTappedOnTheFloorMapShowsItsContent() throws Exception {
        StandInApiServer server = StandInApiServer.startWithDefaultData();
        ObjectNode data = StartRoutingTest.defaultData();
        ArrayNode features = StartRoutingTest.newSnapshot(data).withArray("features");
        ObjectNode floor = features.addObject().put("type", "interactive-maps").put("id", "f-floor").put("name", "Floor plan");
        // Gallery has default priority 1 and Hall has 2. The tab assertions expect Hall first, so
        // the larger number sorts earlier.
        floor.withArray("maps").addObject().put("id", "m-gallery").put("title", "Gallery").putObject("priority").put("default", 1);
        ObjectNode hall = floor.withArray("maps").addObject().put("id", "m-hall").put("title", "Hall");
        hall.putObject("priority").put("default", 2);
        // The image url points at the download path of the file service, whose base comes from a
        // system property.
        hall.putObject("map").put("url", System.getProperty("brivivel.files.url") + "download/hall.png");
        // The booth links to sp-grace, the id of the speaker added below, so the booth's card can
        // list that speaker's name.
        hall.withArray("booths").addObject().put("id", "b7").put("name", "Booth 7").put("number", "B-7")
                .put("width", 50).put("height", 50).putArray("links").add("sp-grace");
        ObjectNode speakers = features.addObject().put("type", "speakers").put("id", "f-speakers").put("name", "Speakers");
        speakers.withArray("speakers").addObject().put("type", "speaker").put("id", "sp-grace")
                .put("firstName", "Grace").put("lastName", "Hopper");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 100×100 PNG is encoded so the server has valid image bytes to return for
        // hall.png.
        Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);

        // The image is registered with the server after the configuration has loaded but before
        // the feature opens, through open's beforeOpening step.
        Activity screen = open(data, () -> server.photos.put("hall.png", png.toByteArray()));
        InteractiveMapFeatureFragment feature = (InteractiveMapFeatureFragment) GalleryJobTest.content(screen);
        InteractiveMapFragment map = null;
        // Up to 100 passes. Each pass idles the looper and then keeps the first
        // InteractiveMapFragment found among the feature's child fragments. The loop stops once
        // that map view has its image.
        for (int i = 0; i < 100 && (map == null || !map.mMapView.hasImage()); i++) {
            TimelineJobTest.idle();
            for (Fragment child : feature.getChildFragmentManager().getFragments()) {
                map = map == null && child instanceof InteractiveMapFragment ? (InteractiveMapFragment) child : map;
            }
        }
        // the tabs put the map of the higher priority first
        assertEquals("Hall", feature.mTabLayout.getTabAt(0).getText().toString());
        assertEquals("Gallery", feature.mTabLayout.getTabAt(1).getText().toString());
        assertNotNull("no floor map", map);
        assertTrue("the map's image was not fetched", map.mMapView.hasImage());

        // the map view reports the tapped booth to its listener, the fragment
        map.onBoothClick(((InteractiveMapParams) map.getContentParams(map)).map().getBooths().get(0));
        assertEquals("Booth 7", map.mBoothName.getText().toString());
        assertTrue(EventJoinJobTest.shows(map.mSlidingCard, "Grace Hopper"));
    }

    @Test
    public void floorMapsThatComeWithALaterConfigurationReplaceTheError() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        ObjectNode floor = StartRoutingTest.newSnapshot(data).withArray("features").addObject()
                .put("type", "interactive-maps").put("id", "f-floor").put("name", "Floor plan");
        // An empty maps array puts the feature in its error state, with the pager hidden.
        floor.putArray("maps");
        Activity screen = open(data, null);
        InteractiveMapFeatureFragment feature = (InteractiveMapFeatureFragment) GalleryJobTest.content(screen);
        assertFalse("a feature without maps shows its pager", feature.mViewPager.isShown());

        // the next configuration brings a map
        floor.withArray("maps").addObject().put("id", "m-hall").put("title", "Hall").putObject("priority").put("default", 1);
        // newSnapshot is called again on the edited data before it is serialized for the restarted
        // server, which the reload below reads from.
        StartRoutingTest.newSnapshot(data);
        StandInApiServer.start(new ByteArrayInputStream(new ObjectMapper().writeValueAsBytes(data)));
        // Reloading the app's configurations is what delivers the new map to the already open
        // fragment.
        BaseBrivivelApplication.getApp(screen).getOrCreateAppStageComponent(((BaseAppActivity) screen).appId, null)
                .getAppConfigsProvider().reload();
        // Tabs appear only once the reloaded configuration reaches the fragment, so the loop waits
        // for the first tab.
        for (int i = 0; i < 100 && feature.mTabLayout.getTabCount() == 0; i++) {
            TimelineJobTest.idle();
        }
        assertEquals("Hall", feature.mTabLayout.getTabAt(0).getText().toString());
        // Passes only when the pager is shown again, meaning the error no longer covers the maps.
        assertTrue("the error stays over the maps", feature.mViewPager.isShown());
    }

    /**
     * Starts the app, whose configuration's first feature is the one to open, runs the step (if
     * any) and opens the feature as the guide does.
     */
    private static Activity open(ObjectNode data, Runnable beforeOpening) throws Exception {
        Intent start = StartRoutingTest.route(data);
        BaseAppActivity guide = (BaseAppActivity) Robolectric.buildActivity(GalleryJobTest.activityClass(start), start).setup().get();
        Feature feature = BaseBrivivelApplication.getApp(guide).getOrCreateAppStageComponent(guide.appId, null)
                .getAppConfigs().getState().appConfig().data().features().get(0);
        // The step is optional. Tests that need server files add them here, before the feature
        // starts loading.
        if (beforeOpening != null) {
            beforeOpening.run();
        }
        guide.contentSwitcher().switchContent(NavigationParams.fromFeature(guide, feature));
        Intent next = shadowOf(guide).getNextStartedActivity();
        // A started intent means the feature opened in its own activity. Otherwise the guide
        // itself shows it once settled.
        return next == null ? StartRoutingTest.settle(guide) : StartRoutingTest.show(next);
    }
}
