package com.brivivel.android.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.model.features.items.VideoGalleryFeature;
import com.brivivel.android.app.ui.navigation.NavigationParams;
import com.brivivel.android.app.BaseBrivivelApplication;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A video gallery of the guide (P10): the feature opens as the list of its videos, and a tapped
 * video plays in the device's video app.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoGalleryJobTest {

    @Test
    public void aTappedVideoOfTheGalleryPlays() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        ObjectNode gallery = StartRoutingTest.newSnapshot(data).withArray("features").addObject();
        gallery.put("type", "videos").put("id", "f-videos").put("name", "Videos");
        gallery.withArray("videos").addObject().put("id", "v1").put("type", "video")
                .put("url", "https://videos.example/keynote.mp4").put("description", "The keynote").put("duration", 754);
        // the app's start loads its configuration and opens the guide
        Intent start = StartRoutingTest.route(data);
        BaseAppActivity guide = (BaseAppActivity) Robolectric.buildActivity(activityClass(start), start).setup().get();

        VideoGalleryFeature feature = BaseBrivivelApplication.getApp(guide)
                .getOrCreateAppStageComponent(guide.appId, null).getAppConfigs().getState().appConfig()
                .data().getFeaturesByClass(VideoGalleryFeature.class).get(0);
        guide.contentSwitcher().switchContent(NavigationParams.fromFeature(guide, feature));
        Intent next = shadowOf(guide).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();

        RecyclerView list = screen.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertTrue(TimelineJobTest.shows(list, "The keynote"));
        assertTrue(TimelineJobTest.shows(list, "12:34"));

        list.getChildAt(0).performClick();
        Intent played = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, played.getAction());
        assertEquals("https://videos.example/keynote.mp4", played.getDataString());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
