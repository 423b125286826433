/*
 * Opens sponsor and exhibitor profiles from their dashboard lists and checks what a profile shows
 * and does: its details and documents, a document download, ratings that persist between openings,
 * and a timeline ad that leads to the sponsor. Both organisation kinds are built from the same
 * ORGANISATION fields, so they share contact details and one document. data sets up the features
 * and meet-now settings, openProfile goes from start to dashboard to list to the first item's
 * profile, row finds a details row of a given kind and scrolls it into view, and settle lets the
 * looper and background work catch up after each step.
 */
package com.brivivel.android.app.fragments.guide;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.RatingBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.adapters.guide.details.DetailsAdapter;
import com.brivivel.android.app.adapters.guide.details.DetailsItem;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.params.Empty;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sponsor and exhibitor profiles, opened from their lists on the guide dashboard: the details,
 * documents of the organisation and a document downloaded, a rating of each; a sponsor's ad in the
 * timeline opens the sponsor.
 */
@RunWith(RobolectricTestRunner.class)
public class SponsorProfileJobTest {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    /**
     * Shared organisation fields without braces, spliced into both the sponsor and the exhibitor
     * object; the single file entry is the document the profile lists and downloads.
     */
    private static final String ORGANISATION = "\"phone\":\"+1 555 0100\",\"email\":\"hello@navy.test\","
            + "\"website\":\"https://navy.test\",\"profile\":\"Ships\",\"address\":\"\",\"twitter\":\"\","
            + "\"facebook\":\"\",\"linkedin\":\"\",\"team\":[],\"priority\":{},"
            + "\"files\":[{\"id\":\"d1\",\"name\":\"Brochure.pdf\",\"url\":\"https://navy.test/b.pdf\",\"size\":2048}]";
    /**
     * A single sponsor whose featureId and featureName point back to its own feature, so the
     * profile can be tied to the Sponsors feature.
     */
    static final String SPONSORS = "{\"type\":\"sponsors\",\"id\":\"feature-sponsors\",\"name\":\"Sponsors\","
            + "\"sponsors\":[{\"type\":\"sponsor\",\"id\":\"sponsor-navy\",\"company\":\"Navy Labs\"," + ORGANISATION
            + ",\"featureId\":\"feature-sponsors\",\"featureName\":\"Sponsors\",\"level\":[],\"sponsoredSessions\":[],"
            + "\"processedLevel\":\"\"}]}";
    private static final String EXHIBITORS = "{\"type\":\"exhibitors\",\"id\":\"feature-exhibitors\",\"name\":\"Exhibitors\","
            + "\"exhibitors\":[{\"type\":\"exhibitor\",\"id\":\"x1\",\"company\":\"Acme\"," + ORGANISATION + "}]}";

    @Test
    public void aSponsorTappedInItsListOpensItsProfile() throws Exception {
        Activity profile = openProfile(data(SPONSORS), 0, SponsorProfileFragment.class);
        String shown = shown(profile);
        assertTrue(shown, shown.contains("Navy Labs") && shown.contains("hello@navy.test"));
        // Called only to scroll the document row into view; it throws if the profile has no
        // document row, and the file name is checked afterwards.
        row(profile, DetailsItem.DocumentItem.class);
        assertTrue(shown(profile).contains("Brochure.pdf"));
    }

    @Test
    public void aRatingIsKeptFromTheProfileOfASingleEventApp() throws Exception {
        ObjectNode data = data(SPONSORS);
        // with and withArray reuse the features array data already built, so the exhibitors
        // feature is appended at dashboard position 1 after the sponsors.
        StartRoutingTest.app(data).with("snapshot").with("data").withArray("features").add(MAPPER.readTree(EXHIBITORS));
        // Ratings are enabled per feature id; each of the two features gets stars and an average,
        // so both profiles show a rating row.
        ObjectNode ratings = StartRoutingTest.app(data).with("settings").putObject("ratings");
        ratings.putObject("feature-sponsors").put("stars", true).put("average", true);
        ratings.putObject("feature-exhibitors").put("stars", true).put("average", true);
        // Position 0 is the sponsors feature and position 1 the exhibitors feature, as appended
        // above.
        rate(openProfile(data, 0, SponsorProfileFragment.class));
        // an exhibitor, whose feature the settings rate too, takes a rating the same way
        rate(openProfile(data, 1, ExhibitorProfileFragment.class));
    }

    private static void rate(Activity profile) throws Exception {
        // Tapping the rating row starts the rating screen as a separate activity, fetched next
        // from the profile's shadow.
        row(profile, DetailsItem.RatingItem.class).performClick();
        Activity rating = StartRoutingTest.show(shadowOf(profile).getNextStartedActivity());
        ((RatingBar) rating.findViewById(R.id.rating_bar)).setRating(4);
        rating.findViewById(R.id.submit_button).performClick();
        // Submitting closes the rating screen, which isFinishing confirms.
        assertTrue(rating.isFinishing());
        // the rating screen opened again shows the rating that the user's briefcase keeps
        row(profile, DetailsItem.RatingItem.class).performClick();
        rating = StartRoutingTest.show(shadowOf(profile).getNextStartedActivity());
        // The delta of 0 demands exactly the four stars set above.
        assertEquals(4f, ((RatingBar) rating.findViewById(R.id.rating_bar)).getRating(), 0f);
    }

    @Test
    public void anExhibitorTappedInItsListOpensItsProfile() throws Exception {
        ObjectNode data = data(EXHIBITORS);
        Activity profile = openProfile(data, 0, ExhibitorProfileFragment.class);
        String shown = shown(profile);
        assertTrue(shown, shown.contains("Acme") && shown.contains("hello@navy.test"));
        row(profile, DetailsItem.DocumentItem.class);
        assertTrue(shown(profile).contains("Brochure.pdf"));
    }

    @Test
    public void aDocumentTappedIsDownloaded() throws Exception {
        Activity profile = openProfile(data(SPONSORS), 0, SponsorProfileFragment.class);
        // The storage permission is granted before the tap, since the test expects the download to
        // be requested right after it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(profile, DetailsItem.DocumentItem.class).performClick();
        settle();
        DownloadManager downloads = (DownloadManager) profile.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request is queued, and its URI is the file's url from ORGANISATION.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("https://navy.test/b.pdf", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void aSponsorsAdInTheTimelineOpensTheSponsor() throws Exception {
        ObjectNode data = data(SPONSORS);
        // The banner ad's targetId is the sponsor's id, which is what lets tapping the ad open
        // that sponsor.
        ObjectNode ad = StartRoutingTest.app(data).withArray("ads").addObject().put("id", "ad1").put("rev", "1-ad1")
                .put("type", "ads.banner").put("targetId", "sponsor-navy").put("createdAt", "2026-12-16T11:00:00.000Z");
        ad.putObject("attrs").put("caption", "Visit our booth");
        // Routing once loads this data into the app; the activity it returns is not used.
        StartRoutingTest.show(StartRoutingTest.route(data));
        Context context = RuntimeEnvironment.getApplication();
        // The timeline is hosted alone in a ModalActivity, with empty parameters, for the app id
        // from resources.
        Intent intent = ModalActivity.intent(context, context.getString(R.string.builder_app_id), null,
                ContentSwitcherCompat.asFragment(Empty.create(), TimeLineFragment.class));
        Activity timeline = Robolectric.buildActivity(ModalActivity.class, intent).setup().get();
        RecyclerView posts = timeline.findViewById(R.id.recycler);
        View banner = null;
        // Up to 100 rounds, each settling and then measuring and laying out the list at a fixed
        // 1080 by 1920 so rows get bound, stopping once the sponsor banner's view appears.
        for (int i = 0; i < 100 && banner == null; i++) {
            settle();
            posts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            posts.layout(0, 0, 1080, 1920);
            banner = posts.findViewById(R.id.sponsor_layout);
        }
        banner.performClick();
        Intent open = shadowOf(timeline).getNextStartedActivity();
        // The ad opens the sponsor profile fragment, and the profile shown names the sponsor.
        assertEquals(SponsorProfileFragment.class.getName(), open.getStringExtra("fragmentName"));
        assertTrue(shown(StartRoutingTest.show(open)).contains("Navy Labs"));
    }

    private static ObjectNode data(String feature) throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        StartRoutingTest.newSnapshot(data).putArray("features").add(MAPPER.readTree(feature));
        // Meet-now is switched on with a 30-minute duration for every app these tests build.
        StartRoutingTest.app(data).with("settings").putObject("meetNowSettings").put("enabled", true).put("durationInMin", 30);
        return data;
    }

    /** From the start to the dashboard, the list of its feature at that position, then the list's first item. */
    private static Activity openProfile(ObjectNode data, int feature, Class<?> fragment) throws Exception {
        // Routes from the start to the guide dashboard, taps the feature cell at the given
        // position, and settles to reach the list.
        GuideActivity guide = (GuideActivity) StartRoutingTest.show(StartRoutingTest.route(data));
        ((GridView) guide.findViewById(R.id.features_grid)).performItemClick(null, feature, feature);
        FragmentActivity list = StartRoutingTest.settle(guide);
        ((RecyclerView) list.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first row's tap starts the profile activity; its fragmentName must be the expected
        // profile class before it is shown and settled.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(fragment.getName(), open.getStringExtra("fragmentName"));
        Activity profile = StartRoutingTest.show(open);
        settle();
        return profile;
    }

    /** Scrolls the details to the first row of the kind and answers its view. */
    static View row(Activity profile, Class<? extends DetailsItem> kind) {
        // The rows come from the details adapter's own list, so the search runs over data rather
        // than views, including rows not yet laid out.
        RecyclerView details = profile.findViewById(R.id.recycler_view);
        List<DetailsItem> items = ((DetailsAdapter) details.getAdapter()).getItems();
        int position = 0;
        // Scans from position 0 for the first row of the kind; if none exists, items.get throws
        // IndexOutOfBoundsException.
        while (!kind.isInstance(items.get(position))) {
            position++;
        }
        // A row that is not laid out has no view holder, so the list is scrolled to it and settled
        // before its view is fetched.
        details.scrollToPosition(position);
        settle();
        return details.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String shown(Activity activity) {
        return String.join("\n", StartRoutingTest.visibleText(activity));
    }

    private static void settle() {
        // Twenty rounds of 100 ms looper time and 20 ms of real sleep, two seconds of app time in
        // all.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt is rethrown as an AssertionError, so callers such as row need not
                // declare InterruptedException.
                throw new AssertionError(e);
            }
        }
    }
}
