package com.brivivel.android.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The notifications list (L1), opened from the menu's notifications button: the server's
 * notifications show newest first; a tapped one opens its post; a section is cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsJobTest {

    @Test
    public void theNotificationsShowNewestFirstOpenTheirPostAndAreCleared() throws Exception {
        ObjectNode data = StartRoutingTest.defaultData();
        StartRoutingTest.newSnapshot(data).put("social", true);
        ArrayNode notifications = StartRoutingTest.app(data).putArray("notifications");
        story(notifications, "n3", "reply-story", "Cid", "2026-12-16T11:00:00.000Z");
        story(notifications, "n2", "like-story", "Bob", "2026-12-16T10:00:00.000Z");
        Activity main = StartRoutingTest.show(StartRoutingTest.route(data));

        main.findViewById(R.id.notifications_button).performClick();
        Activity screen = StartRoutingTest.show(nextStarted(main));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        View liked = row(list, "Bob liked your post");
        View replied = row(list, "Cid commented on your post");
        assertNotNull(liked);
        assertNotNull(replied);
        assertTrue(list.getChildAdapterPosition(replied) < list.getChildAdapterPosition(liked));

        liked.performClick();
        Intent post = nextStarted(screen);
        assertEquals(PostDetailsFragment.class.getName(), post.getStringExtra("fragmentName"));

        row(list, "").findViewById(R.id.clear_button).performClick();
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() > 0; i++) {
            TimelineJobTest.idle();
        }
        assertEquals(0, list.getAdapter().getItemCount());
    }

    private static void story(ArrayNode notifications, String id, String type, String actor, String at) {
        ObjectNode story = notifications.addObject().put("id", id).put("type", type).put("seen", false).put("createdAt", at);
        story.putObject("entry").put("targetId", "tp1").put("targetType", "post")
                .putObject("actor").put("id", "a" + id).putObject("badge").putObject("attrs").put("firstName", actor);
    }

    /** The list's row that shows a text starting with the given one (the section's header for ""). */
    private static View row(RecyclerView list, String text) throws Exception {
        for (int i = 0; i < 100; i++) {
            TimelineJobTest.idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int p = 0; p < list.getChildCount(); p++) {
                View child = list.getChildAt(p);
                if (text.isEmpty() ? child.findViewById(R.id.clear_button) != null : startsWith(child, text)) {
                    return child;
                }
            }
        }
        return null;
    }

    private static boolean startsWith(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().startsWith(text);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (startsWith(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Intent nextStarted(Activity from) throws Exception {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            TimelineJobTest.idle();
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("nothing opened", next);
        return next;
    }
}
