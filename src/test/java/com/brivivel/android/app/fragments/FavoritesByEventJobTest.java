package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.fragments.guide.EventSponsorJobTest;
import com.brivivel.android.app.fragments.profile.LoginJobTest;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

import standin.api.StandInApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Favourites of a multi-event app, from the launcher, logged in: a speaker of the checked-in
 * event is followed from his screen and the server keeps it; the hub's favourites list that event
 * by its card, and it opens its own favourites with the speaker; a second tap takes him out.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesByEventJobTest {

    @Test
    public void aFollowedSpeakerListsHisEventInTheFavourites() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        StartRoutingTest.newSnapshot(data).put("social", true).put("single", false);
        ObjectNode app = StartRoutingTest.app(data);
        app.putObject("profiles").putObject("ann@example.com").put("id", "p1").put("password", "secret1")
                .put("verified", true).putObject("attrs").put("firstName", "Ann").put("lastName", "Lee");
        // Checkins map the e-mail to event ids, so the hub lists ev1 among the checked-in events.
        app.putObject("checkins").putArray("ann@example.com").add("ev1");
        ObjectNode event = app.with("events").putObject("ev1");
        event.putObject("settings");
        // Epoch milliseconds: the end is 86400000 ms, one day, after the start.
        event.putObject("card").put("name", "Expo 2030").put("startDate", 4102444800000L).put("endDate", 4102531200000L);
        // The event carries its own snapshot with status, hash and data, which is where its
        // speakers feature comes from.
        ObjectNode config = event.putObject("snapshot").put("status", "ok").put("hash", 1).putObject("data")
                .put("id", "ev1").put("type", "event").put("single", false).put("social", true);
        // The event's config gets the same card node, so the card name shown inside the event
        // matches the one the hub lists.
        config.set("card", event.get("card"));
        config.putArray("features").add(new ObjectMapper().readTree("{\"type\":\"speakers\",\"id\":\"f-speakers\","
                + "\"name\":\"Speakers\",\"speakers\":[{\"type\":\"speaker\",\"id\":\"sp-grace\",\"firstName\":\"Grace\","
                + "\"lastName\":\"Hopper\"}]}"));
        StandInApiServer server = StandInApiServer.start(new ByteArrayInputStream(new ObjectMapper().writeValueAsBytes(data)));
        Intent start = StartRoutingTest.route(data);
        // Logging in comes before the hub is shown, so the hub opens for a logged-in user with the
        // checked-in event.
        assertTrue(LoginJobTest.finishes(LoginJobTest.logIn("secret1")));
        Activity hub = StartRoutingTest.show(start);

        Activity eventHome = tap(hub, hub.findViewById(R.id.checked_in_events), "Expo 2030");
        // The drawer item switches content in place, so tap returns the event's home and the
        // speaker list is searched there.
        tap(eventHome, eventHome.findViewById(R.id.navigation_view), "Speakers");
        Activity speaker = tap(eventHome, eventHome.findViewById(R.id.recycler_view), "Grace Hopper");
        // The item is kept so its title can be checked after each toggle.
        MenuItem follow = ((Toolbar) speaker.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_bookmark);
        ((Toolbar) speaker.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_bookmark, 0);
        // The title flips to the remove action once the speaker is followed.
        assertEquals("Remove from favorites", follow.getTitle());
        JsonNode saved = lastSave(server);
        assertEquals("sp-grace", saved.path("attrs").path("targetId").asText());
        assertEquals("ev1", saved.path("eventId").asText());

        // The hub's favourites list the event by its card name, and tapping it opens that event's
        // own favourites.
        Activity favourites = tap(hub, hub.findViewById(R.id.navigation_view), "Favorites");
        Activity eventFavourites = tap(favourites, favourites.findViewById(R.id.recycler_view), "Expo 2030");
        shows(eventFavourites, eventFavourites.getWindow().getDecorView(), "Grace Hopper");

        ((Toolbar) speaker.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_bookmark, 0);
        assertEquals("Add to favorites", follow.getTitle());
        // The unfollow is saved asynchronously; lastSave idles on each call, and the loop stops
        // once the latest follow is marked hidden.
        for (int i = 0; i < 100 && !lastSave(server).path("hidden").asBoolean(); i++) {
            TimelineJobTest.idle();
        }
        assertTrue(lastSave(server).path("hidden").asBoolean());
    }

    /** The last follow that the app saved on the server, once there is one. */
    private static JsonNode lastSave(StandInApiServer server) throws Exception {
        JsonNode saved = null;
        for (int i = 0; i < 100 && saved == null; i++) {
            TimelineJobTest.idle();
            // Every round rescans all briefcase.save calls and keeps the last one of type follow,
            // so the result is the newest follow at the time it is first found.
            for (StandInApiServer.Call save : server.calls("briefcase.save")) {
                saved = "follow".equals(save.params.path(0).path("type").asText()) ? save.params.path(0) : saved;
            }
        }
        assertNotNull("no follow saved", saved);
        return saved;
    }

    /** Taps the row of the list that shows the text; the screen it opens, or the same one. */
    private static Activity tap(Activity screen, View list, String text) throws Exception {
        // shows asserts that the text is present, so row is never null here.
        View row = shows(screen, list, text);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // peekNextStartedActivity leaves the intent in place until a start is seen; after 30
        // rounds with no start, the tap counts as an in-place change.
        for (int i = 0; i < 30; i++) {
            TimelineJobTest.idle();
            if (shadowOf(screen).peekNextStartedActivity() != null) {
                return StartRoutingTest.show(shadowOf(screen).getNextStartedActivity());
            }
        }
        return screen;
    }

    /** The view in the list that shows the text, once it does. */
    private static View shows(Activity screen, View list, String text) throws Exception {
        View shown = null;
        for (int i = 0; i < 100 && shown == null; i++) {
            TimelineJobTest.idle();
            shown = EventSponsorJobTest.find(list, text);
        }
        // On failure the message lists the screen's visible text, to show what was on screen
        // instead.
        assertNotNull(String.join("\n", StartRoutingTest.visibleText(screen)), shown);
        return shown;
    }
}
