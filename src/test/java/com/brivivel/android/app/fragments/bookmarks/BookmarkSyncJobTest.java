package com.brivivel.android.app.fragments.bookmarks;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.fragments.profile.LoginJobTest;
import com.brivivel.android.app.widget.FloatLabelEditText;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.time.Duration;

import standin.api.StandInApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Favourites and notes kept on the server: on a new device of a social app the user
 * follows a speaker, then logs in from the drawer to an account that, from another device, follows
 * another speaker and holds a note about the first; the favourites then list both speakers, and
 * the notes page the note.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarkSyncJobTest {

    public static StandInApiServer server;

    @Test
    public void aLoginOnANewDeviceBringsTheAccountsFollowAndNote() throws Exception {
        MainActivity main = start(data -> {
            ObjectNode app = StartRoutingTest.app(data);
            app.putObject("profiles").putObject("ann@example.com").put("id", "p1").put("password", "secret1")
                    .put("verified", true).putObject("attrs").put("firstName", "Ann").put("lastName", "Lee");
            ArrayNode kept = app.with("briefcases").with("ann@example.com").withArray("items");
            kept.addObject().put("id", "follow:s_conftgv0vh:sp-mary").put("rev", "1").put("type", "follow")
                    .put("eventId", "s_conftgv0vh").put("targetId", "sp-mary")
                    .putObject("attrs").put("targetId", "sp-mary").put("bookmarkType", "favorite");
            kept.addObject().put("id", "note:s_conftgv0vh:sp-grace:1").put("rev", "2").put("type", "note")
                    .put("eventId", "s_conftgv0vh").put("targetId", "sp-grace").put("timestamp", 1)
                    .putObject("attrs").put("targetId", "sp-grace").put("text", "Ask about compilers");
            kept.addObject().put("id", "note:s_conftgv0vh:sp-mary:1").put("rev", "3").put("type", "note")
                    .put("eventId", "s_conftgv0vh").put("targetId", "sp-mary").put("timestamp", 3_000_000_000L)
                    .putObject("attrs").put("targetId", "sp-mary").put("text", "Ask about engines");
        });
        Activity speaker = openSpeaker(main, "Grace Hopper");
        menu(speaker, R.id.toolbar, R.id.menu_bookmark);
        assertEquals("sp-grace", saved("\"follow\"").path("targetId").asText());

        main.mDrawerLayout.openDrawer(GravityCompat.START, false);
        main.findViewById(R.id.avatar_image_container).performClick();
        Activity signup = StartRoutingTest.show(next(main));
        ((FloatLabelEditText) signup.findViewById(R.id.email_edit_text)).setText("ann@example.com");
        signup.findViewById(R.id.switch_action_container).performClick();
        Activity login = StartRoutingTest.show(next(signup));
        ((FloatLabelEditText) login.findViewById(R.id.password_edit_text)).setText("secret1");
        login.findViewById(R.id.login_button).performClick();
        assertTrue(LoginJobTest.finishes(login));

        Activity favourites = drawer(main, "Favorites");
        assertNotNull(row(favourites, "Mary Somerville"));
        assertNotNull(row(favourites, "Grace Hopper"));
        row(favourites, "Notes").performClick();
        assertNotNull(row(favourites, "Ask about compilers"));
        // the newer note, 35 days later, is listed first
        assertTrue(row(favourites, "Ask about engines").getTop() < row(favourites, "Ask about compilers").getTop());
    }

    /** Serves the default data for a social app with two speakers, as the code completes it, and starts. */
    public static MainActivity start(java.util.function.Consumer<ObjectNode> more) throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        ObjectNode feature = StartRoutingTest.newSnapshot(data).put("social", true).withArray("features").addObject()
                .put("type", "speakers").put("id", "f-speakers").put("name", "Speakers");
        feature.withArray("speakers").addObject().put("type", "speaker").put("id", "sp-grace")
                .put("firstName", "Grace").put("lastName", "Hopper");
        feature.withArray("speakers").addObject().put("type", "speaker").put("id", "sp-mary")
                .put("firstName", "Mary").put("lastName", "Somerville");
        more.accept(data);
        server = StandInApiServer.start(new ByteArrayInputStream(new ObjectMapper().writeValueAsBytes(data)));
        return (MainActivity) StartRoutingTest.show(StartRoutingTest.route(data));
    }

    /** Opens the speaker from the drawer's speakers list. */
    public static Activity openSpeaker(MainActivity main, String name) throws Exception {
        row(drawer(main, "Speakers"), name).performClick();
        return StartRoutingTest.show(next(main));
    }

    /** Taps the drawer's item; answers the screen it shows. */
    public static Activity drawer(MainActivity main, String item) throws Exception {
        main.mDrawerLayout.openDrawer(GravityCompat.START, false);
        clickable(find(main.findViewById(R.id.navigation_view), item)).performClick();
        // the drawer closes as the window draws, then opens the item
        View window = main.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(canvas);
        }
        return shown(main);
    }

    /** The screen that a tap on the screen shows: one it starts, else itself. */
    public static Activity shown(Activity from) throws Exception {
        Intent opened = shadowOf(StartRoutingTest.settle(from)).getNextStartedActivity();
        return opened == null ? from : StartRoutingTest.show(opened);
    }

    /** Taps the menu item of the toolbar with the id. */
    public static void menu(Activity screen, int toolbar, int item) throws Exception {
        StartRoutingTest.settle(screen);
        ((Toolbar) screen.findViewById(toolbar)).getMenu().performIdentifierAction(item, 0);
    }

    /** The tappable view that shows the text, once the screen shows it; null after 100 turns. */
    public static View row(Activity screen, String text) throws Exception {
        for (int i = 0; i < 100; i++) {
            LoginJobTest.idle();
            View found = find(screen.getWindow().getDecorView(), text);
            if (found != null) {
                return clickable(found);
            }
        }
        return null;
    }

    /** The list's row that holds the view, else the view or its first tappable parent. */
    private static View clickable(View view) {
        View tap = null;
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.getParent() instanceof RecyclerView) {
                return at;
            }
            tap = tap == null && at.isClickable() ? at : tap;
        }
        return tap == null ? view : tap;
    }

    /** The shown view with the text, lists laid out at a phone's size. */
    private static View find(View view, String text) {
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
        }
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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

    public static Intent next(Activity from) throws Exception {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            LoginJobTest.idle();
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("nothing opened", next);
        return next;
    }

    /** The last entry that the app saved on the stand-in whose JSON holds the texts, once it has. */
    public static JsonNode saved(String... texts) throws Exception {
        JsonNode saved = null;
        for (int i = 0; i < 100 && saved == null; i++) {
            LoginJobTest.idle();
            for (StandInApiServer.Call save : server.calls("briefcase.save")) {
                boolean all = true;
                for (String text : texts) {
                    all &= save.params.path(0).toString().contains(text);
                }
                saved = all ? save.params.path(0) : saved;
            }
        }
        return saved;
    }
}
