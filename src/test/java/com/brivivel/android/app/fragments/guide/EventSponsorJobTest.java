/*
 * Robolectric tests for a sponsor profile inside one event of a multi-event app. openProfile
 * builds the data (account, check-in, event snapshot, meet-now and rating settings, extra
 * representatives), starts a StandInApiServer from it and taps from the events home through the
 * drawer to the sponsor, returning the profile's ActivityController so tests can pause, stop and
 * restart it. call walks a representative's card through the MeetNowMenu sheet and the pre-call
 * settings, starts MeetingService by hand from the captured intent and returns the call screen's
 * controller. Tests then wait with await, bounded to 30 seconds of wall time, and check what the
 * server recorded and what the screens show.
 */
package com.brivivel.android.app.fragments.guide;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.adapters.guide.details.DetailsItem;
import com.brivivel.android.app.fragments.profile.LoginJobTest;
import com.brivivel.android.app.fragments.meetnow.MeetingFailedFragment;
import com.brivivel.android.app.fragments.meetnow.MeetingFragment;
import com.brivivel.android.app.meetings.MeetingService;
import com.brivivel.android.app.widget.FloatLabelEditText;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import standin.api.StandInApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A sponsor's profile inside an event of a multi-event app, where its presenter follows the
 * event's rating settings and meet-now representatives: from the launcher, logged in, the events
 * home's checked-in event, its drawer's Sponsors and the sponsor. A rating is sent and shown;
 * a representative of the profile's meet-now row is called through the pre-call settings to the
 * call screen and the call ended, the call screen, turned or paused a moment, shows the user's
 * camera again, and a declined call shows its reason.
 */
@RunWith(RobolectricTestRunner.class)
public class EventSponsorJobTest {

    /**
     * Reads the sponsors feature JSON and turns the built data into the bytes the server starts
     * from.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Set by openProfile, which every test calls first.
     */
    private StandInApiServer server;

    @Test
    public void aRatingSentFromTheProfileIsKeptAndShown() throws Exception {
        ActivityController<? extends Activity> profile = openProfile();
        // The rating row opens the rating screen as a separate activity.
        row(profile.get(), DetailsItem.RatingItem.class).performClick();
        Activity rating = StartRoutingTest.show(next(profile.get()));
        // Robolectric does not move the covered profile through its lifecycle by itself, so it is
        // paused and stopped here and restarted below, where it must reload the rating.
        profile.pause().stop();
        ((RatingBar) rating.findViewById(R.id.rating_bar)).setRating(4);
        ((FloatLabelEditText) rating.findViewById(R.id.feedback_edit_text)).setText("Great booth");
        rating.findViewById(R.id.submit_button).performClick();
        await(rating::isFinishing);
        await(() -> !server.calls("briefcase.save").isEmpty());
        // briefcase.save's first parameter is the saved document: a rating aimed at sponsor-navy.
        JsonNode saved = server.calls("briefcase.save").get(0).params.path(0);
        assertEquals("rating", saved.path("type").asText());
        assertEquals("sponsor-navy", saved.path("attrs").path("targetId").asText());

        profile.restart().resume();
        // With one rating sent, the profile shows its count and the user's own stars; on failure
        // the adapter items and shown text are printed.
        await(() -> shown(profile.get()).contains("1 rating Your rating: 4"), () -> items(profile.get()) + shown(profile.get()));
    }

    @Test
    public void aRepresentativeFromTheProfilesRowIsCalledAndTheCallEnded() throws Exception {
        ActivityController<? extends Activity> profile = openProfile();
        RecyclerView row = (RecyclerView) row(profile.get(), DetailsItem.MeetNowItem.class);
        // The meet-now row is a list of its own; its last item, reached after scrolling and
        // layout, opens the full list of representatives.
        row.scrollToPosition(row.getAdapter().getItemCount() - 1);
        layOut(row);
        row.findViewHolderForAdapterPosition(row.getAdapter().getItemCount() - 1).itemView.performClick();
        Activity members = StartRoutingTest.show(next(profile.get()));
        RecyclerView list = members.findViewById(R.id.recycler_view);
        await(() -> find(list, "Grace Hopper") != null, () -> shown(members));
        // get() yields the running call screen from the controller.
        Activity screen = call(members, list, "Grace Hopper").get();

        await(() -> shown(screen).contains("Waiting for Grace Hopper to join"));
        // the time left follows the event's meet-now settings
        assertTrue(shown(screen), shown(screen).contains("19:5"));
        screen.findViewById(R.id.meeting_button_leave).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> !server.calls("meeting.completeCall").isEmpty());
        // requestRepCall's first parameter names the called attendee.
        assertEquals(server.calls("meeting.requestRepCall").get(0).params.path(0).path("targetAttendeeId").asText(), "att-grace");
        // The call whose status was polled is the one completed.
        assertEquals(server.calls("meeting.checkCallStatus").get(0).params.path(0).path("callId"),
                server.calls("meeting.completeCall").get(0).params.path(0).path("callId"));
        await(screen::isFinishing);
    }

    @Test
    public void aDeclinedCallShowsItsReason() throws Exception {
        ActivityController<? extends Activity> profile = openProfile();
        RecyclerView row = (RecyclerView) row(profile.get(), DetailsItem.MeetNowItem.class);
        // Linus answers calls with reject, so the call screen ends and opens the failure screen.
        Activity screen = call(profile.get(), row, "Linus Torvalds").get();
        await(screen::isFinishing);
        Intent open = next(screen);
        // The failure screen is a fragment hosted by a generic activity, named in the fragmentName
        // extra.
        assertEquals(MeetingFailedFragment.class.getName(), open.getStringExtra("fragmentName"));
        Activity failed = StartRoutingTest.show(open);
        String shown = shown(failed);
        assertTrue(shown, shown.contains("Linus Torvalds can't take the call now"));
    }

    @Test
    public void theTurnedCallScreenShowsTheUsersCameraAgain() throws Exception {
        ActivityController<? extends Activity> profile = openProfile();
        RecyclerView row = (RecyclerView) row(profile.get(), DetailsItem.MeetNowItem.class);
        ActivityController<FullScreenActivity> screen = call(profile.get(), row, "Grace Hopper");
        await(() -> shown(screen.get()).contains("Waiting for Grace Hopper to join"));

        // the screen is rebuilt when the phone turns; the user's own tile shows the camera again
        screen.recreate();
        // After the rebuild the waiting text must show again before the video tile is checked.
        await(() -> shown(screen.get()).contains("Waiting for Grace Hopper to join"));
        ViewGroup ownVideo = screen.get().findViewById(R.id.meeting_my_video_view).findViewById(R.id.video_frame);
        // Exactly one child means the camera view is attached again, once, after the rebuild.
        assertEquals(1, ownVideo.getChildCount());
    }

    @Test
    public void theCallScreenShowsTheUsersCameraAgainAfterAPause() throws Exception {
        ActivityController<? extends Activity> profile = openProfile();
        RecyclerView row = (RecyclerView) row(profile.get(), DetailsItem.MeetNowItem.class);
        ActivityController<FullScreenActivity> screen = call(profile.get(), row, "Grace Hopper");
        Menu controls = ((Toolbar) screen.get().findViewById(R.id.meeting_toolbar)).getMenu();
        // Toggles the camera from the toolbar menu and waits until the item shows as checked.
        controls.performIdentifierAction(R.id.meeting_camera, 0);
        await(() -> controls.findItem(R.id.meeting_camera).isChecked());

        // another window takes the focus a moment (a dialog over the call, split screen); the screen is not stopped
        screen.pause();
        // Pause and resume without stop, with idling in between so posted work runs at each step.
        idle();
        screen.resume();
        idle();
        ViewGroup ownVideo = screen.get().findViewById(R.id.meeting_my_video_view).findViewById(R.id.video_frame);
        assertEquals(1, ownVideo.getChildCount());
    }

    /**
     * Taps the representative's call button in the list, then the sheet's video call and the
     * pre-call settings' start: the meeting service starts and brings up the call screen.
     */
    private ActivityController<FullScreenActivity> call(Activity from, RecyclerView list, String name) throws Exception {
        // Climbs from the name to the card that is a direct child of the list, which holds the
        // meet button.
        View card = find(list, name);
        while (card.getParent() != list) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.meet_button).performClick();
        StartRoutingTest.settle(from);
        // The sheet is found by its fragment tag; its window's views hold the call choices.
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) from).getSupportFragmentManager().findFragmentByTag("MeetNowMenu");
        View sheetView = sheet.getDialog().getWindow().getDecorView();
        await(() -> find(sheetView, "Video call") != null);
        View videoCall = find(sheetView, "Video call");
        // The label itself may not be clickable, so it climbs to the nearest ancestor with a click
        // listener.
        while (!videoCall.hasOnClickListeners()) {
            videoCall = (View) videoCall.getParent();
        }
        videoCall.performClick();
        Activity settings = StartRoutingTest.show(next(from));
        settings.findViewById(R.id.start_meeting_button).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent start = null;
        // Polls up to 100 rounds for a started service, skipping any that is not MeetingService.
        for (int i = 0; i < 100 && (start == null || start.getComponent() == null
                || !MeetingService.class.getName().equals(start.getComponent().getClassName())); i++) {
            idle();
            start = shadowOf(app).getNextStartedService();
        }
        assertEquals(MeetingService.class.getName(), start.getComponent().getClassName());
        // Robolectric does not run started services, so the service is built from the captured
        // intent and given one start command with startId 1.
        Robolectric.buildService(MeetingService.class, start).create().startCommand(0, 1);
        // The call screen's intent is read from the settings screen's started activities.
        Intent fullscreen = next(settings);
        assertEquals(MeetingFragment.class.getName(), fullscreen.getStringExtra("fragmentName"));
        // setup takes the call screen through create, start and resume so it is running when
        // returned.
        return Robolectric.buildActivity(FullScreenActivity.class, fullscreen).setup();
    }

    /** From the launcher, logged in, to the event's sponsor: the profile. */
    private ActivityController<? extends Activity> openProfile() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        // single set to false makes the app multi-event, so login leads to an events home.
        StartRoutingTest.newSnapshot(data).put("social", true).put("single", false);
        ObjectNode app = StartRoutingTest.app(data);
        ObjectNode account = app.putObject("profiles").putObject("ann@example.com");
        account.put("id", "att-ann").put("password", "secret1").put("verified", true);
        account.putObject("attrs").put("firstName", "Ann").put("lastName", "Reader");
        // Checks Ann in to ev-summit, which lists the event among her checked-in events.
        app.putObject("checkins").putArray("ann@example.com").add("ev-summit");
        ObjectNode event = app.with("events").putObject("ev-summit");
        // The end is 86,400,000 ms, one day, after the start, both given in epoch milliseconds.
        event.putObject("card").put("name", "Summit 2100").put("startDate", 4102444800000L).put("endDate", 4102531200000L);
        // The event's own snapshot: status ok, hash 1, and data that repeats the card and carries
        // the features.
        ObjectNode config = event.putObject("snapshot").put("status", "ok").put("hash", 1).putObject("data")
                .put("id", "ev-summit").put("type", "event").put("single", false).put("social", true);
        config.set("card", event.get("card"));
        config.putObject("appearance").put("label", "Summit 2100");
        config.putArray("features").add(MAPPER.readTree(SponsorProfileJobTest.SPONSORS));
        ObjectNode settings = event.putObject("settings");
        // Meet-now is on with 20 minutes per call, which the countdown check relies on.
        settings.putObject("meetNowSettings").put("enabled", true).put("durationInMin", 20);
        // Star ratings with an average for the sponsors feature give the profile its rating row.
        settings.putObject("ratings").putObject("feature-sponsors").put("stars", true).put("average", true);
        // Grace, Linus, who declines calls, and four more representatives: more than the row shows.
        ArrayNode attendees = app.get("attendees").deepCopy();
        // Linus becomes available but answers calls with reject, which drives the declined-call
        // test.
        for (JsonNode attendee : attendees) {
            if (attendee.path("id").asText().equals("att-linus")) {
                ((ObjectNode) attendee).put("availabilityStatus", "available").put("answersCalls", "reject");
            }
        }
        // ObjectNode.set keeps this same array, so the representatives added below also end up in
        // the event's attendees.
        event.set("attendees", attendees);
        String[] more = {"Anita Borg", "Alan Kay", "Barbara Liskov", "Edsger Dijkstra"};
        for (String name : more) {
            // Each id is rep- plus the lowercased first name, for example "Anita Borg" gives
            // rep-anita.
            ObjectNode rep = attendees.addObject().put("id", "rep-" + name.split(" ")[0].toLowerCase())
                    .put("availabilityStatus", "available");
            rep.putObject("badge").put("id", "badge-" + name).putObject("attrs")
                    .put("firstName", name.split(" ")[0]).put("lastName", name.split(" ")[1]);
            // The persona ties each representative to sponsor-navy in feature-sponsors, so they
            // show in its meet-now row.
            rep.putArray("personas").addObject().put("type", "sponsor").put("docId", "sponsor-navy")
                    .put("featureId", "feature-sponsors").put("target", "sponsor-navy");
        }
        // Any media source reports a 500 ms length with no preparation delay, so sound playback
        // works under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Camera and microphone are granted up front, so the call screen asks for no permissions.
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        // The server serves exactly this data, serialized to JSON.
        server = StandInApiServer.start(new ByteArrayInputStream(MAPPER.writeValueAsBytes(data)));
        Intent start = StartRoutingTest.route(data);
        // Login with the account's password must finish before the home screen is shown.
        assertTrue(LoginJobTest.finishes(LoginJobTest.logIn("secret1")));
        Activity home = StartRoutingTest.show(start);
        View checkedIn = home.findViewById(R.id.checked_in_events);
        await(() -> find(checkedIn, "Summit 2100") != null);
        View eventRow = find(checkedIn, "Summit 2100");
        // Climbs from the event's name to the clickable row that opens it.
        while (!eventRow.hasOnClickListeners()) {
            eventRow = (View) eventRow.getParent();
        }
        eventRow.performClick();
        Activity eventHome = StartRoutingTest.show(next(home));
        RecyclerView menu = eventHome.findViewById(R.id.navigation_view);
        await(() -> find(menu, "Sponsors") != null);
        View entry = find(menu, "Sponsors");
        // Climbs to the drawer row that is a direct child of the menu list.
        while (entry.getParent() != menu) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        StartRoutingTest.settle(eventHome);
        RecyclerView sponsors = eventHome.findViewById(R.id.recycler_view);
        await(() -> find(sponsors, "Navy Labs") != null);
        // Navy Labs is expected as the first sponsor in the list.
        sponsors.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = next(eventHome);
        assertEquals(SponsorProfileFragment.class.getName(), open.getStringExtra("fragmentName"));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(open.getComponent().getClassName());
        ActivityController<? extends Activity> profile = Robolectric.buildActivity(type, open).setup();
        // Rows load asynchronously; the profile counts as ready once both the rating row and Grace
        // show up among the adapter items.
        await(() -> items(profile.get()).contains("RatingItem") && items(profile.get()).contains("Grace Hopper"), () -> items(profile.get()));
        return profile;
    }

    /**
     * Delegates to SponsorProfileJobTest's lookup of the profile row of a given item kind.
     */
    private static View row(Activity profile, Class<? extends DetailsItem> kind) {
        return SponsorProfileJobTest.row(profile, kind);
    }

    /**
     * The adapter's item list as text, used for contains checks such as "RatingItem".
     */
    private static String items(Activity profile) {
        RecyclerView details = profile.findViewById(R.id.recycler_view);
        return String.valueOf(((com.brivivel.android.app.adapters.guide.details.DetailsAdapter) details.getAdapter()).getItems());
    }

    /** The next screen started, once it is. */
    private static Intent next(Activity from) throws InterruptedException {
        // Up to 200 idle rounds; each read removes the intent it returns from Robolectric's queue.
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            idle();
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("no screen opened", next);
        return next;
    }

    /** Idles the main looper until the condition holds (the server and the store answer on their threads). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Uses an empty failure message.
        await(done, () -> "");
    }

    private static void await(BooleanSupplier done, Supplier<String> shown) throws InterruptedException {
        // Waits up to 30 seconds of wall time, not a fixed number of rounds, then asserts once
        // more with the supplied description.
        long deadline = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            idle();
        }
        assertTrue(shown.get(), done.getAsBoolean());
    }

    private static void idle() throws InterruptedException {
        // Advances the main looper's clock by 100 ms, running due tasks, then sleeps 20 ms of real
        // time so answers from other threads can arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }

    private static String shown(Activity activity) {
        // Lays out first so lists have rows, then joins the visible texts one per line.
        layOut(activity.getWindow().getDecorView());
        return String.join("\n", StartRoutingTest.visibleText(activity));
    }

    private static void layOut(View view) {
        // A fixed, exact 1080 by 1920 pixel layout.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The view that shows the text, in lists laid out at a phone's size. */
    public static View find(View view, String text) {
        // Every RecyclerView passed on the way is laid out so its rows exist. Unlike withText, a
        // match only has to contain the text, and hidden views count as well.
        if (view instanceof RecyclerView) {
            layOut(view);
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
