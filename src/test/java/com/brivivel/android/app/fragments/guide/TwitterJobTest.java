/*
 * Opens a Twitter feature from the guide dashboard and checks its paging and tweet links. Thirteen
 * tweets are served under the feed name, StandInApiServer is started with the same data and
 * records each call, and the list first holds ten tweets. Scrolling to the last row triggers a
 * second fetch whose offset is 10, bringing the count to 13; tapping the last tweet starts a view
 * intent for that tweet's status.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.Intent;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.GuideActivity;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

import standin.api.StandInApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Twitter feed, opened from the guide dashboard: the feed's first page of tweets, the
 * second page on scrolling to the end, and a tapped tweet opened on Twitter.
 */
@RunWith(RobolectricTestRunner.class)
public class TwitterJobTest {

    @Test
    public void theFeedListsItsTweetsPageByPage() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        StartRoutingTest.newSnapshot(data).putArray("features").addObject().put("type", "twitter")
                .put("id", "f-twitter").put("name", "Tweets").put("feedName", "summit");
        // Tweets are stored by feed name, so the array's key must equal the feature's feedName.
        ArrayNode tweets = StartRoutingTest.app(data).putObject("twitter").putArray("summit");
        // Thirteen tweets make one full page of ten and a partial page of three.
        for (int i = 1; i <= 13; i++) {
            ObjectNode tweet = tweets.addObject().put("id_str", "t" + i).put("text", "Tweet number " + i)
                    .put("created_at", "Wed Dec 16 10:00:00 +0000 2026");
            tweet.putObject("user").put("id_str", "u1").put("name", "Ann").put("screen_name", "ann");
            tweet.putObject("entities");
        }
        // Started before routing so the feed's fetches reach it and are recorded for the check on
        // the second call below.
        StandInApiServer server = StandInApiServer.start(new ByteArrayInputStream(new ObjectMapper().writeValueAsBytes(data)));
        GuideActivity guide = (GuideActivity) StartRoutingTest.show(StartRoutingTest.route(data));
        ((GridView) guide.findViewById(R.id.features_grid)).performItemClick(null, 0, 0);
        StartRoutingTest.settle(guide);

        String shown = String.join("\n", StartRoutingTest.visibleText(guide));
        // With a page size of ten, the eleventh tweet must not be on screen yet.
        assertTrue(shown, shown.contains("Tweet number 1") && !shown.contains("Tweet number 11"));
        RecyclerView list = guide.findViewById(R.id.recycler_view);
        assertEquals(10, list.getAdapter().getItemCount());

        // Position 9 is the last of the first page; reaching it loads the next page.
        list.scrollToPosition(9);
        StartRoutingTest.settle(guide);
        assertEquals(13, list.getAdapter().getItemCount());
        // The second recorded twitter.fetch call carries 10 as its second parameter, the number of
        // tweets already loaded.
        assertEquals(10, server.calls("twitter.fetch").get(1).params.path(1).asInt());
        list.scrollToPosition(12);
        StartRoutingTest.settle(guide);
        assertTrue(String.join("\n", StartRoutingTest.visibleText(guide)).contains("Tweet number 13"));

        list.findViewHolderForAdapterPosition(12).itemView.performClick();
        Intent open = shadowOf(guide).getNextStartedActivity();
        // The link is built from the author's screen_name and the tweet's id_str.
        assertEquals("https://twitter.com/ann/status/t13", open.getDataString());
    }
}
