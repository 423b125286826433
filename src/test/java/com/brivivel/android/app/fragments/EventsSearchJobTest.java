package com.brivivel.android.app.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.utils.JsonUtils;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;

import standin.api.StandInApiServer;

/**
 * Searching the events of a multi-event app (P10): the events home loads the user's events from
 * the server, and the search screen lists those whose card matches the query.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsSearchJobTest {

    private static final ObjectMapper MAPPER = JsonUtils.buildObjectMapper();

    @Test
    public void aQueryListsTheMatchingEvents() throws Exception {
        Activity search = searchFor("lisbon");
        waitFor(search, "Lisbon Forum");
        assertFalse(TimelineJobTest.shows(search.findViewById(R.id.recycler_view), "Berlin Summit"));
    }

    @Test
    public void anEventTheUserMayNotEnterIsRefused() throws Exception {
        Activity search = searchFor("retreat");
        waitFor(search, "Board Retreat");
        ((RecyclerView) search.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        TimelineJobTest.idle();
        assertTrue(TimelineJobTest.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                search.getString(R.string.event_access_denied)));
    }

    /**
     * Serves three events, lets the events home load them and types the query into the search
     * screen.
     */
    private static Activity searchFor(String text) throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        ObjectNode events = data.with("apps").with("conftgv0vh").putObject("events");
        events.putObject("ev-berlin").putObject("card").put("name", "Berlin Summit").put("venue", "Messe");
        events.putObject("ev-lisbon").putObject("card").put("name", "Lisbon Forum").put("venue", "Altice Arena");
        events.putObject("ev-retreat").put("access", false).putObject("card").put("name", "Board Retreat");
        StandInApiServer.start(new ByteArrayInputStream(MAPPER.writeValueAsBytes(data)));

        ModalActivity home = open(EventsHomeFragment.class);
        // the user pulls the events home to refresh it
        ((EventsHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame)).presenter.onRefreshed();
        waitFor(home, "Berlin Summit");

        Activity search = open(EventsSearchFragment.class);
        find(search.findViewById(R.id.search_view), EditText.class).setText(text);
        return search;
    }

    private static ModalActivity open(Class<?> fragment) {
        Intent intent = new Intent();
        BaseAppActivity.putArgs(intent, "conftgv0vh", null);
        Bundle args = new Bundle();
        args.putString("appId", "conftgv0vh");
        intent.putExtra("fragmentName", fragment.getName()).putExtra("fragmentArgs", args);
        return Robolectric.buildActivity(ModalActivity.class, intent).setup().get();
    }

    private static void waitFor(Activity screen, String text) throws InterruptedException {
        View root = screen.getWindow().getDecorView();
        boolean shown = false;
        for (int i = 0; i < 100 && !shown; i++) {
            TimelineJobTest.idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            shown = TimelineJobTest.shows(root, text);
        }
        assertTrue(text + " not shown", shown);
    }

    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
