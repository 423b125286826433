package com.brivivel.android.app.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.mvp.events.EventsListPresenter;
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.params.EventsListParams;
import com.brivivel.android.app.utils.JsonUtils;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;

import standin.api.StandInApiServer;

/**
 * The events list of a multi-event app (P10): a list of one type loads the user's events from the
 * server and shows those of its type, here the past ones; the events home shows its groups as
 * cards, a group's see-all row opens its list, and an event the user may not open is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsListJobTest {

    @Test
    public void thePastEventsListShowsOnlyEventsThatEnded() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        ObjectNode events = data.with("apps").with("conftgv0vh").putObject("events");
        events.putObject("ev-2020").putObject("card").put("name", "Summit 2020").put("endDate", 1577836800000L);
        events.putObject("ev-2100").putObject("card").put("name", "Summit 2100").put("endDate", 4102444800000L);
        StandInApiServer.start(new ByteArrayInputStream(JsonUtils.buildObjectMapper().writeValueAsBytes(data)));

        Context context = RuntimeEnvironment.getApplication();
        Intent intent = ModalActivity.intent(context, "conftgv0vh", null, ContentSwitcherCompat.asFragment(
                EventsListParams.create(EventsListPresenter.View.Type.PAST, false), EventsFragment.class));
        Activity screen = Robolectric.buildActivity(ModalActivity.class, intent).setup().get();

        View list = screen.findViewById(R.id.recycler_view);
        boolean shown = false;
        for (int i = 0; i < 100 && !shown; i++) {
            TimelineJobTest.idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            shown = TimelineJobTest.shows(list, "Summit 2020");
        }
        assertTrue(shown);
        assertFalse(TimelineJobTest.shows(list, "Summit 2100"));
    }

    @Test
    public void theHomesSeeAllRowOpensTheGroupsList() throws Exception {
        Activity home = home();
        home.findViewById(R.id.future_events).findViewById(R.id.fab_show_all).performClick();
        TimelineJobTest.idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        Activity list = next == null ? home : StartRoutingTest.show(next);
        assertTrue(GalleryJobTest.content(list) instanceof EventsFragment);
        assertTrue(EventCardJobTest.shows(list.findViewById(R.id.recycler_view), "Summit 2100"));
    }

    @Test
    public void anEventTheUserMayNotOpenIsRefusedOnTheHome() throws Exception {
        Activity home = home();
        View row = EventCardJobTest.find(home.findViewById(R.id.future_events), "Board Retreat");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        TimelineJobTest.idle();
        assertTrue(TimelineJobTest.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                home.getString(R.string.event_access_denied)));
    }

    @Test
    public void aHiddenEventBringsTheFindByCodeEntryIntoTheMenu() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        StartRoutingTest.newSnapshot(data).put("social", true).put("single", false);
        EventCardJobTest.event(data, "ev-2100", "Summit 2100");
        EventCardJobTest.event(data, "ev-secret", "Secret Summit");
        ((ObjectNode) StartRoutingTest.app(data).path("events").path("ev-secret")).put("hidden", true).put("code", "S3CRET");
        Intent start = StartRoutingTest.route(data);
        Activity main = StartRoutingTest.show(start);
        assertTrue(EventCardJobTest.shows(main.getWindow().getDecorView(), "Summit 2100"));
        assertFalse(TimelineJobTest.shows(main.getWindow().getDecorView(), "Secret Summit"));

        // the menu reads whether the app hides events when it is shown again
        Activity again = StartRoutingTest.show(start);
        View menu = again.findViewById(R.id.navigation_view);
        assertTrue(EventCardJobTest.shows(menu, again.getString(R.string.nav_event_code)));
    }

    /** Serves two future events, one the user may not open, and opens the events home on them. */
    private static Activity home() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        EventCardJobTest.event(data, "ev-2100", "Summit 2100");
        EventCardJobTest.event(data, "ev-retreat", "Board Retreat");
        ((ObjectNode) StartRoutingTest.app(data).path("events").path("ev-retreat")).put("access", false);
        StandInApiServer.start(new ByteArrayInputStream(JsonUtils.buildObjectMapper().writeValueAsBytes(data)));

        Intent intent = new Intent();
        BaseAppActivity.putArgs(intent, "conftgv0vh", null);
        Bundle args = new Bundle();
        args.putString("appId", "conftgv0vh");
        intent.putExtra("fragmentName", EventsHomeFragment.class.getName()).putExtra("fragmentArgs", args);
        Activity home = Robolectric.buildActivity(ModalActivity.class, intent).setup().get();
        ((EventsHomeFragment) GalleryJobTest.content(home)).presenter.onRefreshed();
        assertTrue(EventCardJobTest.shows(home.getWindow().getDecorView(), "Summit 2100", "Board Retreat"));
        return home;
    }
}
