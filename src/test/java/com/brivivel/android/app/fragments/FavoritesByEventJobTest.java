package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.bookmarks.FavoritesNotesPagerFragment;
import com.brivivel.android.app.model.briefcase.bookmarks.FollowBriefcase;
import com.brivivel.android.app.model.features.fake.FavoritesNotesFeature;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.mvp.events.EventsListPresenter;
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.NavigationParams;
import com.brivivel.android.app.ui.navigation.params.EventsListParams;
import com.brivivel.android.app.utils.JsonUtils;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Favourites of a multi-event app (H1): its menu's favourites list the events that hold the user's
 * bookmarks, each by its card, and an event opens its own favourites and notes.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesByEventJobTest {

    @Test
    public void theFavouritesListTheEventsWithBookmarksAndOpenOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ObjectNode data = StartRoutingTest.defaultData();
        StartRoutingTest.newSnapshot(data).put("single", false);
        ObjectNode event = StartRoutingTest.app(data).with("events").putObject("ev1");
        event.putObject("card").put("name", "Expo 2030").put("startDate", 4102444800000L).put("endDate", 4102531200000L);
        ObjectNode snapshot = event.putObject("snapshot").put("hash", 1);
        snapshot.putObject("data").put("type", "event").put("id", "ev1").putArray("features");
        ((ObjectNode) snapshot.get("data")).putObject("card").put("name", "Expo 2030");
        StartRoutingTest.route(data);

        Activity hub = Robolectric.buildActivity(ModalActivity.class, ModalActivity.intent(context,
                context.getString(R.string.builder_app_id), null, ContentSwitcherCompat.asFragment(
                        EventsListParams.create(EventsListPresenter.View.Type.UPCOMING, false), EventsFragment.class)))
                .setup().get();
        ((BaseAppActivity) hub).contentSwitcher().switchContent(
                NavigationParams.fromFeature((BaseAppActivity) hub, new FavoritesNotesFeature(context)));
        FragmentActivity screen = (FragmentActivity) StartRoutingTest.show(shadowOf(hub).getNextStartedActivity());
        FavoritesNotesByEventFragment favourites = (FavoritesNotesByEventFragment) current(screen);
        Speaker grace = JsonUtils.buildObjectMapper().readValue("{\"type\":\"speaker\",\"id\":\"sp-grace\"}", Speaker.class);
        favourites.mBriefcaseHelper.save(FollowBriefcase.create("ev1", grace, true));

        View row = null;
        for (int i = 0; i < 100 && row == null; i++) {
            TimelineJobTest.idle();
            for (int p = 0; p < favourites.mRecyclerView.getChildCount() && row == null; p++) {
                View child = favourites.mRecyclerView.getChildAt(p);
                row = TimelineJobTest.shows(child, "Expo 2030") ? child : null;
            }
        }
        assertTrue("the event is not listed", row != null);
        row.performClick();

        Intent open = shadowOf(screen).getNextStartedActivity();
        FragmentActivity eventFavourites = (FragmentActivity) StartRoutingTest.show(open);
        FavoritesNotesPagerFragment pager = (FavoritesNotesPagerFragment) current(eventFavourites);
        assertEquals("ev1", pager.eventId);
    }

    private static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
