/*
 * Opens a news feature from the guide dashboard and follows its feed through the list, a tapped
 * article and a search. The feature names an RSS feed by URL, and the app data holds that feed's
 * entries under rss keyed by the same URL, so the page lists them without a real network fetch.
 * After the dashboard tap the test idles the main looper for a fixed time, reads the visible text,
 * taps a row and checks the started intent, then types a query and polls until the list has
 * narrowed.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.GuideActivity;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A news feature, opened from the guide dashboard: its feed's page lists the feed's articles, and a
 * tapped article opens in the news details, and the search finds an article by a word of its title.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsJobTest {

    /**
     * Used both as the query of the news item and as the key under rss; the two must match for the
     * entries to be found.
     */
    private static final String FEED = "https://news.test/feed";
    private static final String NEWS = "{\"type\":\"news\",\"id\":\"news\",\"name\":\"News\",\"items\":["
            + "{\"query\":\"" + FEED + "\",\"type\":\"rss\",\"id\":\"f1\"}]}";
    /**
     * The first entry has a publishedDate and the second has none, so the list is shown with both
     * a dated and an undated article.
     */
    private static final String ARTICLES = "{\"entries\":["
            + "{\"title\":\"Doors open at nine\",\"link\":\"https://news.test/1\",\"content\":\"<p>Welcome</p>\","
            + "\"contentSnippet\":\"Welcome\",\"publishedDate\":\"05 Mar 2021 14:30:00 +0000\"},"
            + "{\"title\":\"Keynote moved\",\"link\":\"https://news.test/2\",\"content\":\"Hall B\","
            + "\"contentSnippet\":\"Hall B\"}]}";

    @Test
    public void theNewsPageListsTheFeedsArticles() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode data = StartRoutingTest.defaultData();
        StartRoutingTest.newSnapshot(data).putArray("features").add(mapper.readTree(NEWS));
        // Entries are stored by feed URL under the app's rss object, where the news page looks
        // them up for the item whose query is that URL.
        StartRoutingTest.app(data).putObject("rss").set(FEED, mapper.readTree(ARTICLES));
        GuideActivity guide = (GuideActivity) StartRoutingTest.show(StartRoutingTest.route(data));
        ((GridView) guide.findViewById(R.id.features_grid)).performItemClick(null, 0, 0);
        FragmentActivity screen = StartRoutingTest.settle(guide);
        // Twenty rounds of 100 ms give the feed page two seconds of looper time to load and bind
        // its rows.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        String shown = String.join("\n", StartRoutingTest.visibleText(screen));
        assertTrue(shown, shown.contains("Doors open at nine") && shown.contains("Keynote moved"));

        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Row 1 is the second article; the tap is expected to start an activity hosting the news
        // details fragment.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsDetailsFragment.class.getName(), details.getStringExtra("fragmentName"));

        // the search finds an article by one word of its title
        ((EditText) ((ViewGroup) screen.findViewById(R.id.search_view)).getChildAt(1)).setText("keynote");
        // Polls up to 100 times, advancing 100 ms and sleeping 50 ms each round, and stops as soon
        // as the first article leaves the screen; if it never does, the final assertion fails with
        // the last text seen.
        for (int i = 0; i < 100 && shown.contains("Doors open at nine"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            shown = String.join("\n", StartRoutingTest.visibleText(screen));
        }
        assertTrue(shown, shown.contains("Keynote moved") && !shown.contains("Doors open at nine"));
    }
}
