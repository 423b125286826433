/*
 * Robolectric tests of the social timeline, a post's details and likes, a guest's reply, polls,
 * sponsor ads and photo posts, each run against a StandInApiServer started at its beginning. Six
 * tests open a fragment directly in ModalActivity. The two photo tests log in through
 * SocialJobsTest and navigate from the menu. Some tests change what the server serves: they edit
 * its data.json tree and restart it from the bytes, or edit StartRoutingTest.defaultData. The
 * helpers shows and idle are also used by the other tests here, and every polling loop calls idle
 * a bounded number of times so a wait cannot hang.
 */
package com.brivivel.android.app.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.fragments.chat.SocialJobsTest;
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.params.Empty;
import com.brivivel.android.app.ui.navigation.params.PostLikesParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.Base64;

import standin.api.StandInApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The social timeline: the screen loads the posts the server holds and shows them, and a
 * post's details show the replies it got and who liked it. From the launcher, photo posts show
 * with their titles, and a photo opens full screen, where it is saved; a photo whose details keep
 * failing is asked for a few times only.
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineJobTest {

    @Test
    public void theTimelineShowsTheServersPosts() throws Exception {
        StandInApiServer.startWithDefaultData();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = ModalActivity.intent(context, context.getString(R.string.builder_app_id), null,
                ContentSwitcherCompat.asFragment(Empty.create(), TimeLineFragment.class));
        Activity screen = Robolectric.buildActivity(ModalActivity.class, intent).setup().get();

        // listShows returns false after 100 turns instead of throwing, so a post that never
        // arrives fails this assertion.
        assertTrue(listShows(screen, "Welcome to the conference!"));
    }

    @Test
    public void aPostsDetailsShowItsReplies() throws Exception {
        StandInApiServer.startWithDefaultData();
        Context context = RuntimeEnvironment.getApplication();
        // Here the modal's fragment is built by PostDetailsFragment.newInstance for the post id
        // tp1 rather than from navigation params.
        Intent intent = ModalActivity.intent(context, context.getString(R.string.builder_app_id), null,
                PostDetailsFragment.newInstance("tp1", false, false));
        Activity screen = Robolectric.buildActivity(ModalActivity.class, intent).setup().get();

        // The post's own text and a reply must both show in the same list at the same time.
        assertTrue(listShows(screen, "Welcome to the conference!", "See you there!"));
    }

    @Test
    public void aPostsLikesListItsVisibleLikersByName() throws Exception {
        StandInApiServer.startWithDefaultData();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = ModalActivity.intent(context, context.getString(R.string.builder_app_id), null,
                ContentSwitcherCompat.asFragment(new PostLikesParams(4, "tp1", false), LikesListFragment.class));
        Activity screen = Robolectric.buildActivity(ModalActivity.class, intent).setup().get();

        RecyclerView list = screen.findViewById(R.id.recycler);
        // The loop covers both an adapter that is not yet set and one that is still empty, for up
        // to 100 idle turns.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            idle();
        }
        // The list is measured and laid out by hand at 1080 by 1920, so its rows exist as children
        // and getChildAt can return them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // a hidden like and a banned liker are left out; the rest go by name
        assertEquals(2, list.getAdapter().getItemCount());
        // Children follow adapter order, so Ann Lee must be the first row and Zoe Park the second.
        assertEquals("Ann Lee", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("Zoe Park", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void aGuestsReplyIsNotSentAndSignupOpens() throws Exception {
        StandInApiServer server = StandInApiServer.startWithDefaultData();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = ModalActivity.intent(context, context.getString(R.string.builder_app_id), null,
                PostDetailsFragment.newInstance("tp1", false, false));
        Activity screen = Robolectric.buildActivity(ModalActivity.class, intent).setup().get();
        // Twenty idle turns, about six seconds of looper time, let the post load before the reply
        // is typed.
        for (int i = 0; i < 20; i++) {
            idle();
        }

        ((TextView) screen.findViewById(R.id.comment_edit_text)).setText("Count me in");
        // No login happens in this test, so the send is expected to open signup instead of
        // reaching the server.
        screen.findViewById(R.id.send_comment).performClick();
        Intent next = null;
        // Polls up to 50 turns for the next started activity. If none starts, next stays null.
        for (int i = 0; i < 50 && next == null; i++) {
            idle();
            next = shadowOf(screen).getNextStartedActivity();
        }
        // The started intent names its fragment's class in the fragmentName extra, which
        // identifies the signup screen.
        assertEquals("com.brivivel.android.app.fragments.profile.SignupFragment", next.getStringExtra("fragmentName"));
        // An empty list of timeline.reply calls shows that the text was never sent.
        assertTrue(server.calls("timeline.reply").isEmpty());
    }

    @Test
    public void anOpenQuickPollShowsAmongThePosts() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode data;
        // The server's own data.json resource is read as a tree, so a poll can be added before the
        // server starts from the edited copy.
        try (InputStream in = StandInApiServer.class.getResourceAsStream("data.json")) {
            data = (ObjectNode) mapper.readTree(in);
        }
        // The poll goes into the polls array of the app keyed conftgv0vh. If that path were
        // missing, path() would yield a missing node and the cast would throw.
        ObjectNode poll = ((ArrayNode) data.path("apps").path("conftgv0vh").path("polls")).addObject()
                .put("id", "qp1").put("status", "open").put("question", "Coffee or tea?")
                .put("isPublic", true).put("createdAt", "2026-12-16T10:00:00.000Z");
        poll.putArray("options").add("Coffee").add("Tea");
        // The edited tree is serialized and passed to start, so the server serves this copy
        // instead of its default data.
        StandInApiServer.start(new ByteArrayInputStream(mapper.writeValueAsBytes(data)));
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = ModalActivity.intent(context, context.getString(R.string.builder_app_id), null,
                ContentSwitcherCompat.asFragment(Empty.create(), TimeLineFragment.class));
        Activity screen = Robolectric.buildActivity(ModalActivity.class, intent).setup().get();

        // The regular post and the open poll's question must both show among the timeline's rows.
        assertTrue(listShows(screen, "Welcome to the conference!", "Coffee or tea?"));
    }

    @Test
    public void aSponsorsAdShowsAmongThePosts() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode data;
        try (InputStream in = StandInApiServer.class.getResourceAsStream("data.json")) {
            data = (ObjectNode) mapper.readTree(in);
        }
        ObjectNode app = (ObjectNode) data.path("apps").path("conftgv0vh");
        ((ObjectNode) app.path("snapshot")).put("hash", 2002);
        // A sponsors feature is appended to the snapshot's features, with an empty priority object
        // and an empty levels array.
        ObjectNode sponsors = ((ArrayNode) app.path("snapshot").path("data").path("features")).addObject()
                .put("type", "sponsors").put("id", "feature-sponsors").put("name", "Sponsors");
        sponsors.putObject("priority");
        sponsors.putArray("levels");
        ObjectNode sponsor = sponsors.putArray("sponsors").addObject().put("type", "sponsor").put("id", "sponsor-navy")
                .put("featureId", "feature-sponsors").put("featureName", "Sponsors").put("company", "Navy Labs")
                .put("processedLevel", "");
        // The sponsor's text fields are set to empty strings and its list fields to empty arrays,
        // so the node carries each of these fields.
        for (String field : new String[]{"website", "email", "phone", "address", "profile", "twitter", "facebook", "linkedin"}) {
            sponsor.put(field, "");
        }
        for (String list : new String[]{"files", "level", "sponsoredSessions", "team"}) {
            sponsor.putArray(list);
        }
        sponsor.putObject("priority");
        // The ad's targetId is sponsor-navy, the sponsor added above, which links the banner to
        // it. Its caption is the text the timeline must show.
        ObjectNode ad = ((ArrayNode) app.path("ads")).addObject().put("id", "ad1").put("rev", "1-ad1").put("type", "ads.banner")
                .put("targetId", "sponsor-navy").put("createdAt", "2026-12-16T11:00:00.000Z");
        ad.putObject("attrs").put("caption", "Visit our booth");
        StandInApiServer.start(new ByteArrayInputStream(mapper.writeValueAsBytes(data)));
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = ModalActivity.intent(context, context.getString(R.string.builder_app_id), null,
                ContentSwitcherCompat.asFragment(Empty.create(), TimeLineFragment.class));
        Activity screen = Robolectric.buildActivity(ModalActivity.class, intent).setup().get();

        assertTrue(listShows(screen, "Welcome to the conference!", "Visit our booth"));
    }

    /**
     * From the launcher, logged in: two photo posts show on the timeline with their titles; Oskar's
     * photo tapped opens its post, whose photo opens full screen, and its "save photo" downloads it.
     */
    @Test
    public void aPhotoPostOpensFullScreenAndIsSaved() throws Exception {
        StandInApiServer server = StandInApiServer.startWithDefaultData();
        ObjectNode data = StartRoutingTest.defaultData();
        // Photo urls are built from the server url by replacing its v4/ segment with download/ and
        // a file name. The lighthouse url is kept to compare with the download request.
        String lighthouse = server.url().replace("v4/", "download/lighthouse.png");
        ArrayNode timeline = (ArrayNode) StartRoutingTest.app(data).get("timeline");
        // Each insert(0) goes to the front, so after three inserts the order is ph3, ph2, ph1,
        // with the last one inserted first.
        timeline.insert(0, photoPost("ph1", "att-oskar", "Oskar", "Berg", "Lighthouse at dusk", lighthouse));
        timeline.insert(0, photoPost("ph2", "att-ann", "Ann", "Reader", "Our dinghy at the slip",
                server.url().replace("v4/", "download/dinghy.png")));
        // the stand-in has no picture for this one
        timeline.insert(0, photoPost("ph3", "att-ann", "Ann", "Reader", "Lost buoy",
                server.url().replace("v4/", "download/buoy.png")));
        Activity main = SocialJobsTest.startLoggedIn(data);
        // a 1x1 PNG for each photo
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        // Only lighthouse.png and dinghy.png get picture bytes. buoy.png gets none, so its post is
        // expected to show a reload button.
        server.photos.put("lighthouse.png", png);
        server.photos.put("dinghy.png", png);
        // The write-storage permission is granted before the save, so no permission request stands
        // in its way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity screen = SocialJobsTest.tap(main, SocialJobsTest.menuItem(main, "Timeline"));
        // The reload button found inside Lost buoy's row must become shown before the working
        // photos are checked.
        View lost = SocialJobsTest.waitForText(screen, "Lost buoy").findViewById(R.id.reload_button);
        SocialJobsTest.waitFor(lost::isShown);
        SocialJobsTest.waitForText(screen, "Our dinghy at the slip");
        View photo = SocialJobsTest.waitForText(screen, "Lighthouse at dusk").findViewById(R.id.photo);
        // The tap waits until the photo has a click listener, so SocialJobsTest.tap has something
        // to trigger.
        SocialJobsTest.waitFor(photo::hasOnClickListeners);
        Activity post = SocialJobsTest.tap(screen, photo);
        View image = SocialJobsTest.waitForId(post, R.id.photo);
        SocialJobsTest.waitFor(image::hasOnClickListeners);
        Activity fullScreen = SocialJobsTest.tap(post, image);
        // Tapping the photo on the post's screen must open FullScreenActivity itself, not another
        // screen.
        assertEquals(FullScreenActivity.class, fullScreen.getClass());
        SocialJobsTest.waitForText(fullScreen, "Oskar Berg");
        // pickFromMenu clicks the more button to open the menu and chooses save_photo from it.
        SocialJobsTest.pickFromMenu(() -> fullScreen.findViewById(R.id.more_button).performClick(), R.id.save_photo);
        DownloadManager downloads = (DownloadManager) fullScreen.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download request must be queued, and its uri must be the lighthouse url
        // built above.
        SocialJobsTest.waitFor(() -> shadowOf(downloads).getRequestCount() == 1);
        assertEquals(lighthouse, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    /** A photo opened full screen whose details the server keeps failing is asked for a few times, not without end. */
    @Test
    public void aPhotoWhoseDetailsFailIsAskedForOnlyAFewTimes() throws Exception {
        StandInApiServer server = StandInApiServer.startWithDefaultData();
        ObjectNode data = StartRoutingTest.defaultData();
        ((ArrayNode) StartRoutingTest.app(data).get("timeline")).insert(0, photoPost("ph1", "att-oskar", "Oskar", "Berg",
                "Lighthouse at dusk", server.url().replace("v4/", "download/lighthouse.png")));
        Activity main = SocialJobsTest.startLoggedIn(data);
        Activity screen = SocialJobsTest.tap(main, SocialJobsTest.menuItem(main, "Timeline"));
        View photo = SocialJobsTest.waitForText(screen, "Lighthouse at dusk").findViewById(R.id.photo);
        SocialJobsTest.waitFor(photo::hasOnClickListeners);
        Activity post = SocialJobsTest.tap(screen, photo);
        View image = SocialJobsTest.waitForId(post, R.id.photo);
        SocialJobsTest.waitFor(image::hasOnClickListeners);
        // the photo is taken down: asking for its details fails from now on
        server.app(RuntimeEnvironment.getApplication().getString(R.string.builder_app_id)).withArray("timeline").remove(0);

        // Calls are counted from before the tap, so only the requests made after opening full
        // screen are measured.
        int before = server.calls("timeline.fetchPhotoThread").size();
        SocialJobsTest.tap(post, image);
        // Twenty idle turns let any retries run. The count taken then is compared with the count
        // after twenty more turns.
        for (int i = 0; i < 20; i++) {
            idle();
        }
        int asked = server.calls("timeline.fetchPhotoThread").size() - before;
        for (int i = 0; i < 20; i++) {
            idle();
        }
        assertTrue("never asked", asked > 0);
        // If the count still grew in the second window, the screen would be asking without end.
        // Equal counts mean the retries stopped, and asked > 0 rules out never asking.
        assertEquals("asked without end", asked, server.calls("timeline.fetchPhotoThread").size() - before);
    }

    /** A photo post as the server keeps one: a group holding the owner's photo with its title. */
    private static ObjectNode photoPost(String id, String ownerId, String firstName, String lastName, String title, String url) {
        // Every level shares the same id, and each carries a rev of "1-" followed by that id, e.g.
        // "1-ph1".
        ObjectNode group = new ObjectMapper().createObjectNode().put("type", "photo-group").put("id", id).put("rev", "1-" + id);
        // putObject returns the new nested object, so entry refers to the inner photo entry, not
        // the outer photo node in the group's array.
        ObjectNode entry = group.putArray("entry").addObject().put("type", "photo").put("id", id).put("rev", "1-" + id)
                .putObject("entry").put("id", id).put("rev", "1-" + id)
                .put("createdAt", "2026-12-16T10:00:00.000Z").put("updatedAt", "2026-12-16T10:00:00.000Z");
        entry.putObject("attrs").put("title", title).put("url", url);
        // The same url is stored both in attrs and as a photo attachment.
        entry.putArray("attachments").addObject().put("type", "photo").put("url", url);
        // The owner's names sit under badge.attrs, from which the full-screen test expects "Oskar
        // Berg".
        entry.putObject("owner").put("id", ownerId).put("inviteStatus", "registered")
                .putObject("badge").putObject("attrs").put("firstName", firstName).put("lastName", lastName);
        return group;
    }

    /** Lays the screen's list out until it shows every text, or gives up after 100 turns. */
    static boolean listShows(Activity screen, String... texts) throws Exception {
        // The list is looked up by the id recycler, so the screen must hold one. It is laid out
        // again on every turn so newly arrived items get views.
        RecyclerView list = screen.findViewById(R.id.recycler);
        for (int i = 0; i < 100; i++) {
            idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            boolean all = true;
            for (String text : texts) {
                // The &= keeps checking every text, and all turns false as soon as any one text is
                // missing in this turn.
                all &= shows(list, text);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    static boolean shows(View view, String text) {
        // contentEquals compares the whole text, so a TextView holding "Workshop: 09:30" does not
        // match "Workshop".
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // isShown is false when the view has no window or an ancestor is hidden. getVisibility
            // checks only the view itself, so a VISIBLE match in a detached list still counts.
            return view.isShown() || view.getVisibility() == View.VISIBLE;
        }
        // Groups are searched depth first, returning true at the first descendant that matches.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void idle() throws InterruptedException {
        // Advances the main looper's clock by 300 ms, running tasks due within it, then sleeps 50
        // ms of real time so work on other threads can progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Thread.sleep(50);
    }
}
