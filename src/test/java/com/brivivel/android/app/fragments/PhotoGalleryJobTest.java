/*
 * Builds a two-photo PhotoGalleryFeature from inline JSON using the app's own ObjectMapper. It
 * then opens FullscreenPhotoGalleryFragment in a ModalActivity at index 1 and checks that the
 * pager holds both photos and sits on the second.
 */
package com.brivivel.android.app.fragments;

import static com.brivivel.android.app.fragments.TimelineJobTest.idle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.model.features.items.PhotoGalleryFeature;
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.params.FullscreenPhotoGalleryParams;
import com.brivivel.android.app.utils.JsonUtils;
import com.brivivel.android.app.widget.NonSwipeableHackyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.StandInApiServer;

/** A gallery's photos full screen: the pager holds every photo and opens at the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class PhotoGalleryJobTest {

    @Test
    public void theFullscreenGalleryOpensAtTheTappedPhoto() throws Exception {
        StandInApiServer.startWithDefaultData();
        // The two photo entries, p1 and p2, give the pager adapter its count of 2. The tapped
        // position is passed separately to create.
        PhotoGalleryFeature gallery = JsonUtils.buildObjectMapper().readValue("{\"type\":\"photos\",\"id\":\"g1\","
                + "\"name\":\"Photos\",\"icon\":\"\",\"sorting\":\"\",\"priority\":{},\"photos\":["
                + "{\"id\":\"p1\",\"file\":{\"url\":\"http://127.0.0.1:9/p1.png\"}},"
                + "{\"id\":\"p2\",\"file\":{\"url\":\"http://127.0.0.1:9/p2.png\"}}]}", PhotoGalleryFeature.class);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = ModalActivity.intent(context, context.getString(R.string.builder_app_id), null,
                ContentSwitcherCompat.asFragment(FullscreenPhotoGalleryParams.create(1, gallery),
                        FullscreenPhotoGalleryFragment.class));
        Activity screen = Robolectric.buildActivity(ModalActivity.class, intent).setup().get();
        // Lets the fragment attach its adapter and apply the starting position before the pager is
        // read.
        idle();

        NonSwipeableHackyViewPager pager = screen.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
