/*
 * Two Robolectric tests of a speaker's details screen. The first puts a speakers feature with one
 * speaker into the configuration and routes the app start so that configuration is loaded. It then
 * opens SpeakerDetailsFragment in a ModalActivity with a partial Speaker that shares the id, and
 * polls until the title and subtitle show the configuration's values. The second starts the
 * server, adds a rated speakers feature and logs in through SocialJobsTest. It goes from the menu
 * to the list to the details, submits a 4-star rating and waits for the server to record a
 * briefcase.save call aimed at the speaker.
 */
package com.brivivel.android.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.fragments.chat.SocialJobsTest;
import com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.params.SpeakerParams;
import com.brivivel.android.app.utils.JsonUtils;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.StandInApiServer;

/**
 * A speaker's details: the screen, opened with the speaker as a list or a session holds it,
 * shows the speaker as the app's configuration has it now; in a social app whose settings rate the
 * speakers, opened from the launcher, its rating panel takes the user's rating.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakerDetailsJobTest {

    @Test
    public void theScreenShowsTheConfigurationsSpeaker() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        // The speakers feature is appended to the features array of the snapshot from
        // StartRoutingTest.newSnapshot, and holds one speaker, sp-grace, whose company is Navy.
        ObjectNode speakers = StartRoutingTest.newSnapshot(data).withArray("features").addObject();
        speakers.put("type", "speakers").put("id", "f-speakers").put("name", "Speakers");
        speakers.withArray("speakers").addObject().put("type", "speaker").put("id", "sp-grace")
                .put("firstName", "Grace").put("lastName", "Hopper").put("company", "Navy");
        // the app's start loads its configuration, which holds the speaker
        StartRoutingTest.route(data);

        Context context = RuntimeEnvironment.getApplication();
        // The opened speaker carries only the id and the first name "G.". The test expects "Grace
        // Hopper" and "Navy", so it passes only if the screen shows the configuration's speaker
        // matched by the id sp-grace, not the fields it was opened with.
        Speaker opened = JsonUtils.buildObjectMapper()
                .readValue("{\"type\":\"speaker\",\"id\":\"sp-grace\",\"firstName\":\"G.\"}", Speaker.class);
        Intent intent = ModalActivity.intent(context, context.getString(R.string.builder_app_id), null,
                ContentSwitcherCompat.asFragment(SpeakerParams.create(opened), SpeakerDetailsFragment.class));
        Activity screen = Robolectric.buildActivity(ModalActivity.class, intent).setup().get();

        View content = screen.findViewById(R.id.content_frame);
        boolean shown = false;
        // Polls up to 100 idle turns and stops as soon as both texts show. Each turn is 300 ms of
        // main-looper time plus a 50 ms sleep. The loop leaves shown false if the texts never
        // appear, which fails the assertion below.
        for (int i = 0; i < 100 && !shown; i++) {
            TimelineJobTest.idle();
            shown = TimelineJobTest.shows(content.findViewById(R.id.guide_title), "Grace Hopper")
                    && TimelineJobTest.shows(content.findViewById(R.id.guide_subtitle), "Navy");
        }
        assertTrue(shown);
    }

    @Test
    public void aSpeakerOfASocialAppIsRatedFromItsRatingPanel() throws Exception {
        // The returned server handle is kept so the calls it records can be read at the end.
        StandInApiServer server = StandInApiServer.startWithDefaultData();
        ObjectNode data = StartRoutingTest.defaultData();
        ObjectNode speakers = StartRoutingTest.newSnapshot(data).withArray("features").addObject();
        speakers.put("type", "speakers").put("id", "f-dock").put("name", "Dock Voices");
        speakers.withArray("speakers").addObject().put("type", "speaker").put("id", "sp-ines")
                .put("firstName", "Ines").put("lastName", "Varga");
        // The ratings settings are keyed by the feature id f-dock, matching the feature above,
        // with stars and average both turned on.
        StartRoutingTest.app(data).with("settings").putObject("ratings").putObject("f-dock")
                .put("stars", true).put("average", true);
        Activity main = SocialJobsTest.startLoggedIn(data);
        Activity list = SocialJobsTest.tap(main, SocialJobsTest.menuItem(main, "Dock Voices"));
        Activity details = SocialJobsTest.tap(list, SocialJobsTest.waitForText(list, "Ines Varga"));

        // Waiting for "Rate now" lets the details screen finish loading before its rating layout
        // is tapped. The tap starts another activity, which holds the rating bar and submit
        // button.
        SocialJobsTest.waitForText(details, "Rate now");
        Activity rating = SocialJobsTest.tap(details, details.findViewById(R.id.rating_layout));
        ((RatingBar) rating.findViewById(R.id.rating_bar)).setRating(4);
        rating.findViewById(R.id.submit_button).performClick();
        SocialJobsTest.waitForText(details, "Your rating: 4");
        // The save reaches the server after the screen already shows the rating, so this polls up
        // to 100 idle turns until a briefcase.save call is recorded. If none comes, get(0) below
        // throws.
        for (int i = 0; i < 100 && server.calls("briefcase.save").isEmpty(); i++) {
            TimelineJobTest.idle();
        }
        // The first param of the first save must hold attrs.targetId. Because path() yields
        // missing nodes instead of null, a wrong shape gives an empty string and a failed
        // comparison rather than a NullPointerException.
        assertEquals("sp-ines", server.calls("briefcase.save").get(0).params.path(0).path("attrs").path("targetId").asText());
    }
}
