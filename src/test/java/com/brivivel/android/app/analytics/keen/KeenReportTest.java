package com.brivivel.android.app.analytics.keen;

import static org.junit.Assert.assertEquals;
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
        List<Object> handles = null;
        String stored = null;
        // the store names the event's file before it has written it
        for (int i = 0; i < 1000 && (stored == null || stored.isEmpty()); i++) {
            handles = store.getHandles("_").get(APP_ID);
            stored = handles == null || handles.isEmpty() ? null : store.get(handles.get(0));
            if (stored == null || stored.isEmpty()) {
                Thread.sleep(10);
            }
        }
        assertEquals(1, handles.size());
        Map<String, Object> event = KeenClient.client().getJsonHandler()
                .readJson(new StringReader(stored));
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
