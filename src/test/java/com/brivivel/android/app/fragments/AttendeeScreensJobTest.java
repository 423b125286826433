package com.brivivel.android.app.fragments;

import static com.brivivel.android.app.fragments.TimelineJobTest.idle;
import static com.brivivel.android.app.fragments.TimelineJobTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.activities.SplashActivity;
import com.brivivel.android.app.fragments.attendees.AttendeesHostFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.guide.filter.AttendeeFilteredListFragment;
import com.brivivel.android.app.ui.navigation.ContentParams;
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.params.AttendeeFilteredListParams;
import com.brivivel.android.app.ui.navigation.params.Empty;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.api.StandInApiServer;

/**
 * The attendee screens as the app opens them: the people tab's host, and the filtered
 * attendee list with its filter panel.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendeeScreensJobTest {

    /**
     * The application context, used both to build the launch intent and for the app id string.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by open; null until then, so await and the tests may only run after open.
     */
    private View root;
    /**
     * Kept so the filtered-list test can drive the same activity through pause, stop, start and
     * resume.
     */
    private ActivityController<ModalActivity> controller;

    /** The screens open after the start: the splash loads the hub settings they read, then routes. */
    @Before
    public void setUp() throws Exception {
        StandInApiServer.startWithDefaultData();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Up to 100 rounds, stopping once the splash has started its next activity; each round
        // first dismisses any dialog still showing.
        for (int i = 0; i < 100 && shadowOf(splash).getNextStartedActivity() == null; i++) {
            // without Google Play services the splash asks whether to go on: cancel goes on
            Dialog dialog = ShadowAlertDialog.getLatestDialog();
            // The appcompat AlertDialog does not extend the framework AlertDialog, so each class
            // needs its own check to reach the negative button.
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            } else if (dialog instanceof android.app.AlertDialog && dialog.isShowing()) {
                ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            }
            // Lets the splash's queued loading work run before the next check.
            idle();
        }
    }

    private void open(ContentParams params, Class<? extends BaseAppFragment> screen) {
        Intent intent = ModalActivity.intent(context, context.getString(R.string.builder_app_id), null,
                ContentSwitcherCompat.asFragment(params, screen));
        controller = Robolectric.buildActivity(ModalActivity.class, intent).setup();
        // The decor view covers the whole window, so text searches also reach views outside the
        // fragment's own layout.
        root = controller.get().getWindow().getDecorView();
    }

    private void await(BooleanSupplier shown) throws InterruptedException {
        // The condition is checked before each round, so an already true condition costs no
        // idling; layout at 1080 by 1920 lets lists create their rows.
        for (int i = 0; i < 100 && !shown.getAsBoolean(); i++) {
            idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        // Fails the test if 100 rounds did not bring the condition about.
        assertTrue(shown.getAsBoolean());
    }

    @Test
    public void thePeopleTabShowsTheServersAttendees() throws Exception {
        open(Empty.create(), AttendeesHostFragment.class);
        await(() -> shows(root, "Ada Lovelace") && shows(root, "Linus Torvalds"));
    }

    @Test
    public void aTagsListShowsItsAttendeesAndClearingTheFilterShowsAll() throws Exception {
        open(AttendeeFilteredListParams.forTag("tag-ai"), AttendeeFilteredListFragment.class);
        // With tag-ai the list shows two attendees and the "2 results" count, and Grace Hopper
        // must be absent, which shows the filter is applied.
        await(() -> shows(root, "Ada Lovelace") && shows(root, "Alan Turing") && shows(root, "2 results"));
        assertFalse(shows(root, "Grace Hopper"));

        // Clearing the filter should bring back every attendee and hide the results bar.
        root.findViewById(R.id.clear_button).performClick();
        await(() -> shows(root, "Grace Hopper") && shows(root, "Linus Torvalds"));
        assertEquals(View.GONE, root.findViewById(R.id.filter_results_layout).getVisibility());

        // the user leaves the screen and comes back: the cleared filter stays cleared
        controller.pause().stop().start().resume();
        for (int i = 0; i < 20; i++) {
            idle();
        }
        await(() -> shows(root, "Grace Hopper") && shows(root, "Linus Torvalds"));
        assertEquals(View.GONE, root.findViewById(R.id.filter_results_layout).getVisibility());
    }
}
