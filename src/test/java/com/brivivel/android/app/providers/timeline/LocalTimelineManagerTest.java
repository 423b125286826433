/*
 * Under Robolectric, starts the StandInApiServer with one app and no content. It builds a
 * TimelineReactiveDataset and a LocalTimelineManager over the RpcApi from
 * BadgeTagsReactiveDatasetTest, then keeps every list the manager's timeline emits. The test steps
 * the flow in order: a first load gives an empty list, and createPost adds a fake pending post
 * whose status turns SENT once the server has the call. A reload must then put the server's copy,
 * with the same id and text, in place of the pending object. The dataset posts through a
 * main-looper Handler, so await has to idle that looper to let the emissions through.
 */
package com.brivivel.android.app.providers.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.brivivel.android.app.data.reductor.UserAttendee;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimeLinePost;
import com.brivivel.android.app.providers.datasets.BadgeTagsReactiveDatasetTest;
import com.brivivel.android.app.providers.datasets.TimelineReactiveDataset;
import com.brivivel.android.app.providers.datasets.UserAttendeeProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.utils.JsonUtils;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.yheriatovych.reductor.Store;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.api.StandInApiServer;

/**
 * A post the user writes shows on the timeline at once, is sent to the server, and gives way to
 * the server's copy when the timeline is reloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalTimelineManagerTest {

    /**
     * Makes up to 500 passes about 10 ms apart, roughly 5 s in all, and tests only the latest
     * emitted list each time.
     */
    private static List<AbstractTimeLineContentItem> await(List<List<AbstractTimeLineContentItem>> seen,
                                                           Predicate<List<AbstractTimeLineContentItem>> until)
            throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            // Runs work posted to the main looper, including the dataset's Handler, which would
            // otherwise never reach the subscriber.
            ShadowLooper.idleMainLooper();
            if (!seen.isEmpty() && until.test(seen.get(seen.size() - 1))) {
                return seen.get(seen.size() - 1);
            }
            Thread.sleep(10);
        }
        // The message lists every emission seen, to show how far the timeline got.
        throw new AssertionError("timeline never showed it: " + seen);
    }

    @Test
    public void aSentPostGivesWayToTheServerCopy() throws Exception {
        StandInApiServer server = StandInApiServer.start(new ByteArrayInputStream(
                "{\"apps\":{\"conftgv0vh\":{}}}".getBytes()));
        ObjectMapper mapper = JsonUtils.buildObjectMapper();
        RpcApi rpcApi = BadgeTagsReactiveDatasetTest.rpcApi(mapper);
        TimelineReactiveDataset dataset = new TimelineReactiveDataset(rpcApi,
                RuntimeEnvironment.getApplication().getSharedPreferences("datasets", 0), mapper,
                new Handler(Looper.getMainLooper()));
        UserAttendeeProvider attendees = new UserAttendeeProvider(null,
                Store.create(new UserAttendee.UserAttendeeReducer()));
        LocalTimelineManager manager = new LocalTimelineManager(attendees, rpcApi, dataset, null,
                RuntimeEnvironment.getApplication());

        // A copy-on-write list lets await read the emissions while the subscriber keeps appending
        // to them.
        List<List<AbstractTimeLineContentItem>> seen = new CopyOnWriteArrayList<>();
        manager.timeline().subscribe(seen::add);
        // The first load of an empty server; the test waits for the empty list before posting so
        // that later sizes count only the new post.
        dataset.update(null, null, -1);
        await(seen, List::isEmpty);

        manager.createPost("Hello", Collections.emptyList(), Collections.emptyMap());
        TimeLinePost pending = (TimeLinePost) await(seen, items -> items.size() == 1).get(0);
        // fake marks the local copy shown before the server has answered.
        assertTrue(pending.fake);
        // Waits up to about 5 s for the send to finish, without idling the looper.
        for (int i = 0; i < 500 && pending.status != SendingStatus.SENT; i++) {
            Thread.sleep(10);
        }
        assertEquals(SendingStatus.SENT, pending.status);
        // The server recorded the post's text as the first positional parameter.
        assertEquals("Hello", server.calls("timeline.createPost").get(0).params.path(0).asText());

        // A second load; the wait ends only on a single item that is not fake.
        dataset.update(null, null, -1);
        List<AbstractTimeLineContentItem> reloaded = await(seen, items -> items.size() == 1 && !items.get(0).fake);
        assertEquals(pending.id, reloaded.get(0).id);
        assertEquals("Hello", ((TimeLinePost) reloaded.get(0)).entry.attrs.text);
        // Same id and text but a different object: the server's copy took the pending post's
        // place.
        assertFalse(reloaded.get(0) == pending);
    }
}
