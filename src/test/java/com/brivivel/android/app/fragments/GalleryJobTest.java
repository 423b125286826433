/*
 * Runs gallery features end to end under Robolectric. Each test adds a gallery to a new
 * configuration snapshot from StartRoutingTest. openFeature then starts the routed activity,
 * switches its content to the first configured feature and returns whichever activity ends up
 * showing it. content and laidOut inspect that screen. laidOut forces a measure and layout pass so
 * the RecyclerView creates its rows before the assertions count or click them. content and
 * activityClass are package-visible, and MapsJobTest reuses them.
 */
package com.brivivel.android.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.ui.navigation.NavigationParams;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The guide's galleries: a video gallery (VideoGalleryFragment) lists its videos, and a tapped
 * video plays in the device's video app; a photo gallery shows its photos in a grid
 * (PhotoGridModalFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobTest {

    @Test
    public void aTappedVideoOfTheGalleryPlays() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        // openFeature opens the first feature of the loaded configuration, so the gallery must end
        // up first in this features array.
        ObjectNode gallery = StartRoutingTest.newSnapshot(data).withArray("features").addObject();
        gallery.put("type", "videos").put("id", "f-videos").put("name", "Videos");
        // The duration is in seconds: 754 = 12 × 60 + 34, which the row is expected to show as
        // 12:34.
        gallery.withArray("videos").addObject().put("id", "v1").put("type", "video")
                .put("url", "https://videos.example/keynote.mp4").put("previewUrl", "https://videos.example/keynote.jpg")
                .put("description", "The keynote").put("duration", 754);
        Activity screen = openFeature(data);
        assertTrue(content(screen) instanceof com.brivivel.android.app.fragments.event.VideoGalleryFragment);

        RecyclerView list = laidOut(screen);
        assertTrue(TimelineJobTest.shows(list, "The keynote"));
        assertTrue(TimelineJobTest.shows(list, "12:34"));

        // Clicking the first laid-out row should start an ACTION_VIEW intent for the video's url.
        // The shadow records that intent rather than handing it to another app.
        list.getChildAt(0).performClick();
        Intent played = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, played.getAction());
        assertEquals("https://videos.example/keynote.mp4", played.getDataString());
    }

    @Test
    public void aPhotoGalleryShowsItsPhotos() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        ObjectNode gallery = StartRoutingTest.newSnapshot(data).withArray("features").addObject();
        gallery.put("type", "photos").put("id", "f-photos").put("name", "Photos");
        // Each pass appends one photo, p1 to p4, with its url nested under a file object.
        for (int i = 1; i <= 4; i++) {
            gallery.withArray("photos").addObject().put("id", "p" + i).put("type", "photo")
                    .putObject("file").put("url", "https://photos.example/" + i + ".jpg");
        }
        Activity screen = openFeature(data);
        assertTrue(content(screen) instanceof com.brivivel.android.app.fragments.event.PhotoGridModalFragment);

        RecyclerView grid = laidOut(screen);
        // All four cells fit in the 1080×1920 layout, so the child count equals the photo count.
        // With more photos, only the visible cells would be laid out.
        assertEquals(4, grid.getChildCount());
    }

    /**
     * Starts the app, whose configuration has the gallery feature, and opens the feature from the
     * guide.
     */
    private static Activity openFeature(ObjectNode data) throws Exception {
        Intent start = StartRoutingTest.route(data);
        // setup() drives the activity through create, start and resume, so the guide's content
        // switcher and app id are ready.
        BaseAppActivity guide = (BaseAppActivity) Robolectric.buildActivity(activityClass(start), start).setup().get();
        Feature feature = BaseBrivivelApplication.getApp(guide).getOrCreateAppStageComponent(guide.appId, null)
                .getAppConfigs().getState().appConfig().data().features().get(0);
        // switchContent may either swap the fragment inside the guide or start another activity.
        // The next started intent tells which case happened.
        guide.contentSwitcher().switchContent(NavigationParams.fromFeature(guide, feature));
        Intent next = shadowOf(guide).getNextStartedActivity();
        // If an activity was started, it is built from the class named in the intent. Otherwise
        // the guide itself holds the feature once it has settled.
        return next == null ? StartRoutingTest.settle(guide) : Robolectric.buildActivity(activityClass(next), next).setup().get();
    }

    static Object content(Activity screen) {
        // Returns whatever fragment currently sits in content_frame. Callers pass a plain
        // Activity, which must also be a FragmentActivity.
        return ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static RecyclerView laidOut(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // An exact 1080×1920 spec gives the list a fixed phone-sized area, so the number of rows
        // it lays out is predictable.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component. Its class name is loaded and cast so
        // Robolectric can build that activity.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
