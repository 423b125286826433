/*
 * Checks that an about section opened through the guide shows the text the configuration holds
 * now, not the text carried by the section object handed to the switcher. The test adds an about
 * feature to the configuration data and routes the start into the guide. It then builds a section
 * whose content differs from the configuration's and switches content to it. Finally it builds the
 * activity that switch starts and polls its WebView until the loaded HTML contains the
 * configuration's text.
 */
package com.brivivel.android.app.fragments;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.model.features.items.AboutSection;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.AboutSectionParams;
import com.brivivel.android.app.utils.JsonUtils;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An about section: opened from the guide, it shows the section's text as the app's
 * configuration has it now.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutSectionJobTest {

    @Test
    public void theSectionShowsTheConfigurationsText() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        // The feature is appended to the new snapshot's features array, and its "s-venue" section
        // carries the text the screen must end up showing.
        ObjectNode about = StartRoutingTest.newSnapshot(data).withArray("features").addObject();
        about.put("type", "about").put("id", "f-about").put("name", "About");
        about.withArray("sections").addObject().put("id", "s-venue").put("title", "Venue")
                .put("content", "Doors open at nine.");
        // the app's start loads its configuration and opens the guide
        Intent start = StartRoutingTest.route(data);
        Activity guide = Robolectric.buildActivity(activityClass(start), start).setup().get();

        // This content differs from the configuration's, so the final assertion can only pass if
        // the screen takes its text from the configuration rather than from this object.
        AboutSection section = JsonUtils.buildObjectMapper()
                .readValue("{\"id\":\"s-venue\",\"title\":\"Venue\",\"content\":\"(as the list had it)\"}", AboutSection.class);
        section.setFeature("f-about", "About");
        ((BaseAppActivity) guide).contentSwitcher().switchContent(ContentTypes.ABOUT_SECTION, AboutSectionParams.create(section, false));
        // The switch opens another activity, so the test builds it from the intent the guide's
        // shadow recorded.
        Intent next = shadowOf(guide).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();

        WebView web = screen.findViewById(R.id.web_view);
        boolean shown = false;
        // Loading is asynchronous, so a check made straight after setup can find no
        // loadDataWithBaseURL call yet; the loop idles up to 50 rounds and stops early once the
        // text appears.
        for (int i = 0; i < 50 && !shown; i++) {
            TimelineJobTest.idle();
            shown = shadowOf(web).getLastLoadDataWithBaseURL() != null
                    && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Doors open at nine.");
        }
        assertTrue(shown);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Builds the activity from the intent's component name, so the test does not depend on
        // which activity the router chose.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
