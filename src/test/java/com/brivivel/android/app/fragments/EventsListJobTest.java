package com.brivivel.android.app.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.ModalActivity;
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

import java.io.ByteArrayInputStream;

import standin.api.StandInApiServer;

/**
 * The events list of a multi-event app (P10): a list of one type loads the user's events from the
 * server and shows those of its type, here the past ones.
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
}
