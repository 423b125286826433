/*
 * Opens NewsDetailsFragment directly inside a ModalActivity, with an RssArticle built in the test
 * rather than one read from a feed. It then checks the collapsing toolbar's title and the HTML
 * handed to the WebView. The local API server is started with its default data before the activity
 * is built.
 */
package com.brivivel.android.app.fragments;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.fragments.guide.NewsDetailsFragment;
import com.brivivel.android.app.model.rss.RssArticle;
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.params.NewsFeedParams;
import com.brivivel.android.app.widget.CustomMultilineCollapsingToolbarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.StandInApiServer;

/**
 * A news article: the article of a news feed opens with its title and its text.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailsJobTest {

    @Test
    public void theArticleShowsItsTitleAndText() throws Exception {
        StandInApiServer.startWithDefaultData();
        Context context = RuntimeEnvironment.getApplication();
        // The HTML body is the third argument, and its paragraph text is what the test looks for
        // in the WebView's loaded data.
        RssArticle article = new RssArticle("Keynote moved", "https://news.example/keynote",
                "<p>The keynote starts at ten.</p>", "The keynote starts", null, null);
        // asFragment pairs the article params with the fragment class that ModalActivity opens.
        // The app id comes from the builder_app_id resource.
        Intent intent = ModalActivity.intent(context, context.getString(R.string.builder_app_id), null,
                ContentSwitcherCompat.asFragment(new NewsFeedParams(article), NewsDetailsFragment.class));
        Activity screen = Robolectric.buildActivity(ModalActivity.class, intent).setup().get();

        CustomMultilineCollapsingToolbarLayout title = screen.findViewById(R.id.toolbar_layout);
        assertTrue("Keynote moved".contentEquals(title.getTitle()));
        WebView text = screen.findViewById(R.id.web_view);
        // The shadow records the last loadDataWithBaseURL call, so the assertion sees the HTML
        // exactly as the fragment passed it.
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("The keynote starts at ten."));
    }
}
