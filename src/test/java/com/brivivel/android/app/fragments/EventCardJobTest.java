package com.brivivel.android.app.fragments;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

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
 * An event's card (P10): an event the user has not joined opens from the events list as its card,
 * which shows the event and its featured features; a feature's "see all" opens the feature.
 */
@RunWith(RobolectricTestRunner.class)
public class EventCardJobTest {

    @Test
    public void theCardShowsTheEventsFeaturesAndOpensOne() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        ObjectNode card = event(data, "ev-summit", "Summit 2100");
        ObjectNode speakers = card.withArray("featuredFeatures").addObject()
                .put("type", "speakers").put("id", "f-speakers").put("name", "Keynotes");
        String[] names = {"Grace", "Ada", "Alan", "Edsger"};
        for (String name : names) {
            speakers.withArray("speakers").addObject().put("type", "speaker").put("id", "sp-" + name)
                    .put("firstName", name).put("lastName", "Speaker");
        }
        StandInApiServer.start(new ByteArrayInputStream(JsonUtils.buildObjectMapper().writeValueAsBytes(data)));

        Activity cardScreen = openCard("Summit 2100");
        RecyclerView content = cardScreen.findViewById(R.id.recycler_view);
        assertTrue(shows(content, "Summit 2100", "Keynotes", "Grace Speaker"));

        find(content, "See all (4)").performClick();
        TimelineJobTest.idle();
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) cardScreen).getSupportFragmentManager()
                .findFragmentByTag("FeatureListBottomSheet");
        assertNotNull("no feature sheet", sheet);
        Dialog dialog = sheet.getDialog();
        assertTrue(shows(dialog.findViewById(R.id.recycler_view), "Edsger Speaker"));
    }

    /** An event of the app, starting in the future, with its card. */
    static ObjectNode event(ObjectNode data, String id, String name) {
        ObjectNode events = StartRoutingTest.app(data).with("events");
        return events.putObject(id).putObject("card").put("name", name)
                .put("startDate", 4102444800000L).put("endDate", 4102531200000L);
    }

    /** Opens the list of future events and taps the event: the card's screen. */
    static Activity openCard(String name) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = ModalActivity.intent(context, context.getString(R.string.builder_app_id), null,
                ContentSwitcherCompat.asFragment(EventsListParams.create(EventsListPresenter.View.Type.UPCOMING, false),
                        EventsFragment.class));
        Activity list = Robolectric.buildActivity(ModalActivity.class, intent).setup().get();
        RecyclerView events = list.findViewById(R.id.recycler_view);
        assertTrue(shows(events, name));
        View row = find(events, name);
        while (row.getParent() != events) {
            row = (View) row.getParent();
        }
        row.performClick();
        TimelineJobTest.idle();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertNotNull("the event opened no screen", next);
        return StartRoutingTest.show(next);
    }

    /** Lays the view out until it shows every text. */
    static boolean shows(View view, String... texts) throws Exception {
        for (int i = 0; i < 100; i++) {
            TimelineJobTest.idle();
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
            boolean all = true;
            for (String text : texts) {
                all &= find(view, text) != null;
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    static View find(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
