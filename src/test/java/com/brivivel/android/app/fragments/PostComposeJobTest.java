/*
 * Covers posting and editing on the timeline as a logged-in user against StandInApiServer. The
 * first test follows a photo from the timeline's camera button to the camera screen and back to
 * the timeline as an activity result. From there it goes into the composer and out as an upload
 * plus a timeline.createPost call. The second test opens EditMessageFragment for an existing post,
 * then checks the timeline.editPost call and the post details. Both tests log in through
 * LoginJobTest before opening any screen. They poll the server's recorded calls because requests
 * complete asynchronously.
 */
package com.brivivel.android.app.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.fragments.create_post.EditMessageFragment;
import com.brivivel.android.app.fragments.profile.LoginJobTest;
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.params.Empty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.api.StandInApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Composing for the timeline, logged in: a photo taken with the camera is posted with its caption
 * (uploaded, then sent as the post's photo), and a post's owner edits its text.
 */
@RunWith(RobolectricTestRunner.class)
public class PostComposeJobTest {

    @Test
    public void aPhotoTakenWithTheCameraIsPostedToTheTimeline() throws Exception {
        StandInApiServer server = LoginJobTest.startWithAccount();
        assertTrue(LoginJobTest.finishes(LoginJobTest.logIn("secret1")));
        // Granting camera and storage permissions up front keeps the camera screen from stopping
        // at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Context context = RuntimeEnvironment.getApplication();
        Activity timeline = Robolectric.buildActivity(ModalActivity.class, ModalActivity.intent(context,
                context.getString(R.string.builder_app_id), null,
                ContentSwitcherCompat.asFragment(Empty.create(), TimeLineFragment.class))).setup().get();

        timeline.findViewById(R.id.take_photo).performClick();
        Intent cameraIntent = nextStarted(timeline);
        Activity camera = Robolectric.buildActivity(ModalActivity.class, cameraIntent).setup().get();
        LoginJobTest.idle();
        camera.findViewById(R.id.take_photo).performClick();
        // Taking the photo ends with the camera screen finishing. The loop allows up to 100 idle
        // passes for the file to be written.
        for (int i = 0; i < 100 && !camera.isFinishing(); i++) {
            LoginJobTest.idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Uri photo = shadowOf(camera).getResultIntent().getData();
        // The result's data uri must point at a non-empty file, proving the photo was saved.
        assertTrue(new java.io.File(photo.getPath()).length() > 0);

        // Robolectric does not deliver results between activities by itself. The camera's result
        // is fed back to the timeline, which should then start the composer.
        shadowOf(timeline).receiveResult(cameraIntent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        Activity composer = Robolectric.buildActivity(ModalActivity.class, nextStarted(timeline)).setup().get();
        LoginJobTest.idle();
        ((EditText) composer.findViewById(R.id.message_edit_text)).setText("Our booth");
        send(composer);

        List<StandInApiServer.Call> posts = server.calls("timeline.createPost");
        for (int i = 0; i < 100 && posts.isEmpty(); i++) {
            LoginJobTest.idle();
            posts = server.calls("timeline.createPost");
        }
        // Exactly one file reached the server. The post's first parameter carries the caption and
        // its second a list whose first entry holds the photo url.
        assertEquals(1, server.photos.size());
        assertEquals("Our booth", posts.get(0).params.path(0).asText());
        String url = posts.get(0).params.path(1).path(0).path("url").asText();
        // The key set is copied to a list to read its only entry, and the post's url must end with
        // that uploaded name.
        assertTrue(url, url.endsWith(new ArrayList<>(server.photos.keySet()).get(0)));
    }

    @Test
    public void theOwnerEditsAPostsText() throws Exception {
        // the account of tp1's owner
        StandInApiServer server = LoginJobTest.startWithAccount(account -> account.put("id", "at1"));
        assertTrue(LoginJobTest.finishes(LoginJobTest.logIn("secret1")));
        Context context = RuntimeEnvironment.getApplication();
        // the user's own post, as the timeline's post row opens its editor
        EditMessageFragment editor = EditMessageFragment.newInstance((Uri) null, "tp1", "1-tp1", "Welcome!", new ArrayList<>());
        // The editor is opened as a ModalActivity fragment with post tp1, whose owner id matches
        // the logged-in account.
        Activity screen = Robolectric.buildActivity(ModalActivity.class, ModalActivity.intent(context,
                context.getString(R.string.builder_app_id), null, editor)).setup().get();
        LoginJobTest.idle();
        ((EditText) screen.findViewById(R.id.message_edit_text)).setText("Welcome, all!");
        send(screen);

        List<StandInApiServer.Call> edits = server.calls("timeline.editPost");
        for (int i = 0; i < 100 && edits.isEmpty(); i++) {
            LoginJobTest.idle();
            edits = server.calls("timeline.editPost");
        }
        // editPost's third parameter is the new text. The editor is expected to close once the
        // edit is sent.
        assertEquals("Welcome, all!", edits.get(0).params.path(2).asText());
        assertTrue(screen.isFinishing());
        // the server took the edit: the post's details show the new text
        Activity details = Robolectric.buildActivity(ModalActivity.class, ModalActivity.intent(context,
                context.getString(R.string.builder_app_id), null, PostDetailsFragment.newInstance("tp1", false, false)))
                .setup().get();
        // The details screen loads tp1 afresh, so it shows the new text only if the server stored
        // the edit.
        assertTrue(TimelineJobTest.listShows(details, "Welcome, all!"));
    }

    /**
     * Polls for up to 100 idle passes and returns null if no activity was started by then.
     */
    private static Intent nextStarted(Activity from) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            LoginJobTest.idle();
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    /** Taps the composer's send (or save) item in the toolbar. */
    private static void send(Activity screen) {
        MenuItem item = ((Toolbar) screen.findViewById(R.id.activity_toolbar)).getMenu().findItem(R.id.save_post);
        // The save item uses an action view, so the click goes to that view rather than through
        // the options menu callback.
        item.getActionView().performClick();
    }
}
