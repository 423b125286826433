package com.brivivel.android.app.analytics.keen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.keen.client.java.KeenClient;
import io.keen.client.java.KeenEventStore;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A report queued by an analytics helper is recorded in the Keen client's event store, under the
 * helper's collection, with the client's global properties.
 */
@RunWith(RobolectricTestRunner.class)
public class KeenReportTest {

    @Test
    public void queuedReportIsRecordedInTheEventStore() throws Exception {
        BaseKeenHelper.initializeKeen(RuntimeEnvironment.getApplication());
        BaseKeenHelper helper = new BaseKeenHelper("app-collection") {
        };

        // a pair with a null value is left out of the event
        helper.queueReport("action", "feature.open", "featureId", "f1", "objectId", null);

        KeenEventStore store = KeenClient.client().getEventStore();
        List<Object> handles = null;
        String stored = null;
        // the store names the event's file before it has written it
        for (int i = 0; i < 1000 && (stored == null || stored.isEmpty()); i++) {
            handles = store.getHandles("_").get("app-collection");
            stored = handles == null || handles.isEmpty() ? null : store.get(handles.get(0));
            if (stored == null || stored.isEmpty()) {
                Thread.sleep(10);
            }
        }
        assertEquals(1, handles.size());
        Map<String, Object> event = KeenClient.client().getJsonHandler()
                .readJson(new StringReader(stored));
        assertEquals("feature.open", event.get("action"));
        assertEquals("f1", event.get("featureId"));
        assertFalse(event.containsKey("objectId"));
        assertEquals("Android", event.get("platform"));
        assertTrue(event.containsKey("keen"));
    }
}
