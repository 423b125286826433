/*
 * Runs the recommended-session flow for a logged-in user of a social app. The test builds a
 * schedule and an account into the default data, logs in, opens the day list and taps a session.
 * On the session screen it taps the recommended one, discards it with the second reason from the
 * dialog, and waits for the recommendation screen to finish with that session as its result.
 * reported polls the analytics client's event store until a stored event contains both the discard
 * action and the chosen reason. row and current find the views and fragments to act on.
 */
package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.fragments.profile.LoginJobTest;
import com.brivivel.android.app.fragments.schedule.DayFragment;
import com.brivivel.android.app.fragments.schedule.RecommendedSessionDialogs;
import com.brivivel.android.app.fragments.schedule.RecommendedSessionFragment;
import com.brivivel.android.app.fragments.schedule.SessionFragment;
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.params.ScheduleDayParams;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.keen.client.java.KeenClient;
import io.keen.client.java.KeenEventStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recommended sessions: a logged-in user's session screen lists the sessions that the server
 * recommends; one opens its recommendation screen, is discarded with a reason, which the analytics
 * report sends, and the screen closes with the discarded session.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendedSessionJobTest {

    /**
     * One day, d1, holds s1 Opening from 9 to 10 and s2 Workshop from 11 to 12 in UTC, built with
     * session() when the class initializes.
     */
    private static final String SCHEDULE = "{\"type\":\"schedule\",\"id\":\"sched\",\"name\":\"Agenda\","
            + "\"settings\":{\"timeZone\":\"UTC\"},\"days\":[{\"id\":\"d1\",\"date\":\"2030-05-06\",\"sessions\":["
            + session("s1", "Opening", 9) + "," + session("s2", "Workshop", 11) + "]}]}";

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aRecommendedSessionIsDiscardedWithAReason() throws Exception {
        // a social app with Ann's account and a schedule whose workshop the server recommends
        ObjectNode data = StartRoutingTest.defaultData();
        // The recommendations, settings and account are written under this app entry. The cast
        // needs the default data to hold it as an object.
        ObjectNode app = (ObjectNode) data.path("apps").path("conftgv0vh");
        ObjectNode snapshot = StartRoutingTest.newSnapshot(data).put("social", true);
        snapshot.putArray("features").add(new ObjectMapper().readTree(SCHEDULE));
        ((ObjectNode) app.path("settings")).put("showSessionRecommendations", true);
        // The server recommends s2 only, so the session screen's recommendation pager shows
        // Workshop.
        app.putArray("recommendations").add("s2");
        ObjectNode account = app.putObject("profiles").putObject("ann@example.com");
        account.put("id", "p1").put("password", "secret1").put("verified", true);
        account.putObject("attrs").put("firstName", "Ann").put("lastName", "Lee");
        // route is called here only to start the server with this data. Its returned intent is not
        // used, and the login then runs against that server.
        StartRoutingTest.route(data);
        assertTrue(LoginJobTest.finishes(LoginJobTest.logIn("secret1")));

        Intent intent = ModalEventActivity.intent(context, context.getString(R.string.builder_app_id), null,
                ContentSwitcherCompat.asFragment(new ScheduleDayParams("sched", "d1"), DayFragment.class));
        FragmentActivity day = Robolectric.buildActivity(ModalEventActivity.class, intent).setup().get();
        // Tapping Opening leads to its SessionFragment, whose recommendations pager lists the
        // recommended Workshop.
        row(((DayFragment) current(day)).mRecyclerView, "Opening").performClick();
        FragmentActivity sessionScreen = (FragmentActivity) StartRoutingTest.show(shadowOf(day).getNextStartedActivity());
        SessionFragment session = (SessionFragment) current(sessionScreen);
        row(session.vSessionRecommendationsPager, "Workshop").performClick();

        Intent open = shadowOf(sessionScreen).getNextStartedActivity();
        // The started intent names the fragment to open in its fragmentName extra.
        assertEquals(RecommendedSessionFragment.class.getName(), open.getStringExtra("fragmentName"));
        Activity recommended = StartRoutingTest.show(open);
        assertTrue(TimelineJobTest.shows(recommended.findViewById(R.id.content_frame), "Workshop"));
        recommended.findViewById(R.id.discard_button).performClick();
        MaterialDialog reasons = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The discard dialog offers five reasons.
        assertEquals(5, reasons.getItems().size());
        RecyclerView items = reasons.getRecyclerView();
        // An AT_MOST height lets the dialog's list size to its content. The layout pass creates
        // the item holders, so position 1 has a view to click.
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        items.layout(0, 0, 1080, 1920);
        // Position 1 is the same DiscardReason.values()[1] whose key the reported check looks for.
        items.findViewHolderForAdapterPosition(1).itemView.performClick();
        reasons.getActionButton(DialogAction.POSITIVE).performClick();
        // Waits up to 40 passes for the discard request to finish and close the screen.
        for (int i = 0; i < 40 && !recommended.isFinishing(); i++) {
            TimelineJobTest.idle();
        }

        assertTrue(recommended.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recommended).getResultCode());
        // The discarded session's id travels back in the discarded_session extra of the result
        // intent.
        assertEquals("s2", shadowOf(recommended).getResultIntent().getStringExtra("discarded_session"));
        assertTrue(reported("\"recommendations.discard\"", "\"" + RecommendedSessionDialogs.DiscardReason.values()[1].key + "\""));
    }

    /** Whether the analytics client holds a report with both texts. */
    private static boolean reported(String action, String reason) throws Exception {
        // Up to 500 passes, 10 ms apart, so about 5 seconds in all. Each pass reads every stored
        // event listed under the store's handles. It returns true at the first event whose text
        // contains both quoted strings.
        KeenEventStore store = KeenClient.client().getEventStore();
        for (int i = 0; i < 500; i++) {
            for (List<Object> handles : store.getHandles("_").values()) {
                for (Object handle : handles) {
                    String stored = store.get(handle);
                    if (stored != null && stored.contains(action) && stored.contains(reason)) {
                        return true;
                    }
                }
            }
            Thread.sleep(10);
        }
        return false;
    }

    /**
     * Example: hour 9 gives startTime T09:00:00 and endTime T10:00:00. %02d pads to two digits,
     * and the end is always one hour later.
     */
    private static String session(String id, String title, int hour) {
        return String.format("{\"type\":\"session\",\"id\":\"%s\",\"title\":\"%s\",\"location\":\"Hall A\",\"description\":\"\",\"startTime\":\"2030-05-06T%02d:00:00\","
                + "\"endTime\":\"2030-05-06T%02d:00:00\",\"settings\":{\"featureId\":\"sched\"}}", id, title, hour, hour + 1);
    }

    /**
     * Each of up to 100 passes idles the looper and then scans the list's current children for the
     * text. If none shows it, an AssertionError is thrown.
     */
    private static View row(RecyclerView list, String text) throws Exception {
        for (int i = 0; i < 100; i++) {
            TimelineJobTest.idle();
            for (int p = 0; p < list.getChildCount(); p++) {
                if (TimelineJobTest.shows(list.getChildAt(p), text)) {
                    return list.getChildAt(p);
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * The shown fragment is the one in content_frame of the given activity.
     */
    private static androidx.fragment.app.Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
