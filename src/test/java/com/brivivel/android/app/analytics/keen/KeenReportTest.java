package com.brivivel.android.app.analytics.keen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.persistance.StorageKeys;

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
 * A report of the app's analytics helper, made as its injector makes it for an event of the app,
 * is recorded in the Keen client that the application set up: under the app's collection, with
 * the ids the helper adds to every report and the client's global properties.
 */
@RunWith(RobolectricTestRunner.class)
public class KeenReportTest {

    private static final String APP_ID = "conftgv0vh";

    @Test
    public void checkinReportIsRecordedWithTheDefaultIds() throws Exception {
        AppStageComponent component = BaseBrivivelApplication.getApp(RuntimeEnvironment.getApplication())
                .getOrCreateAppStageComponent(APP_ID, "e1");
        component.getPersister().save(StorageKeys.DEVICE_ID, "d7");
        KeenHelper helper = KeenHelper_Factory.create(() -> APP_ID, () -> "e1", component::getPersister).get();

        helper.reportCheckin("s1", true);

        KeenEventStore store = KeenClient.client().getEventStore();
        Map<String, Object> event = null;
        // the store names the event's file before it has written it; reports that the app made
        // before (in other tests) may stand beside it
        for (int i = 0; i < 1000 && event == null; i++) {
            List<Object> handles = store.getHandles("_").get(APP_ID);
            for (Object handle : handles == null ? List.of() : handles) {
                String stored = store.get(handle);
                if (stored != null && stored.contains("\"checkin\"")) {
                    event = KeenClient.client().getJsonHandler().readJson(new StringReader(stored));
                }
            }
            if (event == null) {
                Thread.sleep(10);
            }
        }
        assertNotNull(event);
        assertEquals("checkin", event.get("action"));
        assertEquals("s1", event.get("objectId"));
        // the session id takes the place of the event id the helper adds by default
        assertEquals("s1", event.get("event"));
        assertEquals("true", event.get("firstTime"));
        assertEquals("d7", event.get("device"));
        assertEquals("Android", event.get("platform"));
        assertTrue(event.containsKey("keen"));
    }
}
