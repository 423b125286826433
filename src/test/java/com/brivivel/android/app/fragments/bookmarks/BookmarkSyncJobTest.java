package com.brivivel.android.app.fragments.bookmarks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment;
import com.brivivel.android.app.fragments.profile.LoginJobTest;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.params.SpeakerParams;
import com.brivivel.android.app.utils.JsonUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import standin.api.StandInApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Bookmarks of a social app (H1): a speaker followed from the speaker's screen is saved on the
 * server, and the favourites screen, refreshed, lists it beside the follow that the server already
 * kept for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarkSyncJobTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aFollowIsSavedAndTheFavouritesListWhatTheServerKeeps() throws Exception {
        StandInApiServer server = StandInApiServer.startWithDefaultData();
        ObjectNode data = StartRoutingTest.defaultData();
        ObjectNode app = StartRoutingTest.app(data);
        ObjectNode snapshot = StartRoutingTest.newSnapshot(data).put("social", true);
        ObjectNode speakers = snapshot.withArray("features").addObject()
                .put("type", "speakers").put("id", "f-speakers").put("name", "Speakers");
        speakers.withArray("speakers").addObject().put("type", "speaker").put("id", "sp-grace")
                .put("firstName", "Grace").put("lastName", "Hopper");
        speakers.withArray("speakers").addObject().put("type", "speaker").put("id", "sp-ada")
                .put("firstName", "Ada").put("lastName", "Lovelace");
        ObjectNode account = app.putObject("profiles").putObject("ann@example.com");
        account.put("id", "p1").put("password", "secret1").put("verified", true);
        account.putObject("attrs").put("firstName", "Ann").put("lastName", "Lee");
        // Ann followed Ada on another device
        ObjectNode kept = app.with("briefcases").with("ann@example.com").withArray("items").addObject()
                .put("id", "follow:s_conftgv0vh:sp-ada").put("rev", "4").put("type", "follow")
                .put("eventId", "s_conftgv0vh").put("targetId", "sp-ada").put("hidden", false);
        kept.putObject("attrs").put("targetId", "sp-ada").put("bookmarkType", "favorite");
        StartRoutingTest.route(data);
        assertTrue(LoginJobTest.finishes(LoginJobTest.logIn("secret1")));

        Speaker grace = JsonUtils.buildObjectMapper().readValue("{\"type\":\"speaker\",\"id\":\"sp-grace\"}", Speaker.class);
        Activity speaker = Robolectric.buildActivity(ModalActivity.class, ModalActivity.intent(context,
                context.getString(R.string.builder_app_id), null,
                ContentSwitcherCompat.asFragment(SpeakerParams.create(grace), SpeakerDetailsFragment.class))).setup().get();
        LoginJobTest.idle();
        ((Toolbar) speaker.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_bookmark, 0);
        List<StandInApiServer.Call> saves = server.calls("briefcase.save");
        for (int i = 0; i < 100 && saves.isEmpty(); i++) {
            LoginJobTest.idle();
            saves = server.calls("briefcase.save");
        }
        JsonNode saved = saves.get(0).params.path(0);
        assertEquals("sp-grace", saved.path("targetId").asText());
        assertEquals("follow", saved.path("type").asText());

        Intent intent = new Intent();
        BaseAppActivity.putArgs(intent, "conftgv0vh", null);
        Bundle args = new Bundle();
        args.putString("appId", "conftgv0vh");
        args.putString("eventId", null);
        intent.putExtra("fragmentName", FavoritesNotesPagerFragment.class.getName()).putExtra("fragmentArgs", args);
        Activity favourites = Robolectric.buildActivity(ModalActivity.class, intent).setup().get();
        LoginJobTest.idle();
        refresh(favourites.findViewById(R.id.swipe_layout));
        boolean listed = false;
        for (int i = 0; i < 100 && !listed; i++) {
            LoginJobTest.idle();
            String shown = String.join("\n", StartRoutingTest.visibleText(favourites));
            listed = shown.contains("Grace Hopper") && shown.contains("Ada Lovelace");
        }
        assertTrue(String.join("\n", StartRoutingTest.visibleText(favourites)), listed);
        // the sync asked for what came after the newest revision the app held: its own save's
        assertEquals("5", server.calls("briefcase.sync").get(0).params.path(0).asText());
    }

    /** A pull on the list, as the refresh layout tells its listener. */
    private static void refresh(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
