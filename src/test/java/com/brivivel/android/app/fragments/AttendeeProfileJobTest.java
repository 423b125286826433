package com.brivivel.android.app.fragments;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment;
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.params.AttendeeParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.StandInApiServer;

/**
 * An attendee's profile: the screen fetches the attendee from the server and shows its
 * badge in the header.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendeeProfileJobTest {

    @Test
    public void theProfileShowsTheAttendeesBadge() throws Exception {
        StandInApiServer server = StandInApiServer.startWithDefaultData();
        Context context = RuntimeEnvironment.getApplication();
        // The fragment and its params are wrapped by asFragment as the modal's content, under the
        // app id from the string resources.
        Intent intent = ModalActivity.intent(context, context.getString(R.string.builder_app_id), null,
                ContentSwitcherCompat.asFragment(AttendeeParams.create("att-ada"), AttendeeProfileFragment.class));
        Activity screen = Robolectric.buildActivity(ModalActivity.class, intent).setup().get();

        RecyclerView list = screen.findViewById(R.id.recycler_view);
        boolean shown = false;
        // Up to 100 rounds, stopping early; each one measures and lays out at exactly 1080 by
        // 1920, since an unmeasured RecyclerView has no child rows to search.
        for (int i = 0; i < 100 && !shown; i++) {
            TimelineJobTest.idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            // the layout pass a device makes, which the header's views wait for
            list.getViewTreeObserver().dispatchOnGlobalLayout();
            shown = TimelineJobTest.shows(list, "Ada Lovelace");
        }
        assertTrue(shown);
        // get(0) throws when no attendee.fetch was made, so this also fails if the screen never
        // called the server; it checks only the first call's first parameter.
        assertTrue(server.calls("attendee.fetch").get(0).params.get(0).asText().equals("att-ada"));
    }
}
