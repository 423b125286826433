/*
 * Reads timeline pages and advertisements with the app's JsonUtils mapper and checks what each
 * item's type maps to. A "type" string picks the item class and the EntryType that views switch
 * on. The tests then write the items back and read them as the timeline dataset keeps them. For
 * ads, the timestamp that orders an item comes from its moveTop dates when one has passed, and
 * from createdAt otherwise.
 */
package com.brivivel.android.app.model.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivivel.android.app.model.ads.Advertisement;
import com.brivivel.android.app.utils.JsonUtils;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Timeline pages and ads as the server sends them and the app keeps them: each item by its kind,
 * which picks the view that shows it and where it stands in time.
 */
public class TimelineModelsTest {

    /**
     * A page with cursor c2 holding a post and a photo group whose entry is a list with one photo,
     * Stage.
     */
    private static final String PAGE = "{\"nextPageCursor\":\"c2\",\"items\":["
            + "{\"type\":\"post\",\"id\":\"p1\",\"entry\":{\"id\":\"p1\",\"attrs\":{\"text\":\"Hello\"},"
            + "\"createdAt\":\"2021-06-01T09:30:00.000Z\"}},"
            + "{\"type\":\"photo-group\",\"id\":\"ph1\",\"entry\":[{\"type\":\"photo\",\"id\":\"ph1\","
            + "\"entry\":{\"id\":\"ph1\",\"attrs\":{\"title\":\"Stage\"},\"createdAt\":\"2021-06-01T08:00:00.000Z\"}}]}]}";

    private final ObjectMapper mapper = JsonUtils.buildObjectMapper();

    @Test
    public void readsATimelinePageByKindAndKeepsIt() throws Exception {
        TimeLineResponse page = mapper.readValue(PAGE, TimeLineResponse.class);

        assertEquals("c2", page.getCursor());
        List<AbstractTimeLineContentItem> items = page.getItems();
        assertEquals(TimeLineItem.EntryType.POST, items.get(0).getTimeLineType());
        assertEquals("Hello", ((TimeLinePost) items.get(0)).entry.attrs.text);
        assertEquals(TimeLineItem.EntryType.PHOTO_GROUP, items.get(1).getTimeLineType());
        // A photo group's content is its photo entry, here the single photo titled Stage.
        assertEquals("Stage", ((TimeLinePhotoContentEntry) items.get(1).getContent()).attrs.title);

        // written and read back as the timeline's dataset keeps its list
        JavaType listType = mapper.getTypeFactory().constructCollectionType(ArrayList.class, AbstractTimeLineContentItem.class);
        List<AbstractTimeLineContentItem> kept = mapper.readValue(mapper.writeValueAsString(items), listType);
        assertTrue(kept.get(0) instanceof TimeLinePost);
        // The post's timestamp, taken from its createdAt, must come back unchanged.
        assertEquals(items.get(0).getTimeStamp(), kept.get(0).getTimeStamp());
        assertEquals("ph1", ((TimeLineDisplayGroup) kept.get(1)).entry.get(0).id);
    }

    @Test
    public void anAdShowsByItsKindAndMovesToTheTopAtItsDates() throws Exception {
        long created = 1_000_000L;
        long movedTop = 5_000_000L;
        // One hour ahead of now, so this move to the top has not come yet.
        long later = System.currentTimeMillis() + 3_600_000L;
        Advertisement gallery = mapper.readValue("{\"id\":\"a1\",\"type\":\"ads.gallery\",\"targetId\":\"s1\","
                + "\"createdAt\":" + created + ",\"moveTop\":{\"dates\":[" + movedTop + "," + later + "]},"
                + "\"entities\":{\"target\":{\"type\":\"sponsor\",\"id\":\"s1\"}}}", Advertisement.class);
        Advertisement app = mapper.readValue("{\"id\":\"a2\",\"type\":\"ads.app\",\"createdAt\":" + created + "}",
                Advertisement.class);

        assertEquals(TimeLineItem.EntryType.SPONSOR_ADS_GALLERY, gallery.getTimeLineType());
        // ads.gallery maps to the sponsor gallery view and ads.app to the sponsor banner view.
        assertEquals(TimeLineItem.EntryType.SPONSOR_ADS_BANNER, app.getTimeLineType());
        // the latest move to the top that has come, not one still ahead
        assertEquals(movedTop, gallery.getTimeStamp().getTime());
        // An ad with no moveTop keeps its createdAt, here 1,000,000 ms.
        assertEquals(created, app.getTimeStamp().getTime());
        // The gallery's target entity, sponsor s1, is reachable through its entities.
        assertEquals("s1", gallery.entities().defaultTargetNode().path("id").asText());

        Advertisement kept = mapper.readValue(mapper.writeValueAsString(gallery), Advertisement.class);
        // After a round trip the ad still picks the past move date, 5,000,000 ms, so its moveTop
        // dates are kept.
        assertEquals(movedTop, kept.getTimeStamp().getTime());
        assertEquals("sponsor", kept.entities().defaultTargetNode().path("type").asText());
    }
}
