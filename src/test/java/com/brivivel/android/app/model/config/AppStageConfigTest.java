/*
 * Reads a fixed server configuration snapshot with the app's JsonUtils mapper into AppStageConfig
 * and checks what it yields. The data's "type" selects its details class and each feature's "type"
 * selects its feature class. The second test writes the parsed config back to JSON and reads it
 * again, as the app keeps it, and checks that items survive.
 */
package com.brivivel.android.app.model.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivivel.android.app.model.features.base.AbstractFeature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.list.AboutFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.items.AboutSection;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.utils.JsonUtils;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.threeten.bp.LocalDateTime;

import java.util.List;

/**
 * The app's configuration snapshot as the server sends it and the app keeps it: features by kind,
 * with their items.
 */
public class AppStageConfigTest {

    /**
     * One event e1 with four features: a schedule with one day and session, speakers, an about
     * section, and one of type something-new that the app may not know.
     */
    private static final String SNAPSHOT = "{\"status\":\"updated\",\"hash\":42,\"data\":{"
            + "\"type\":\"event\",\"id\":\"e1\",\"card\":{\"name\":\"Expo\"},\"features\":["
            + "{\"type\":\"schedule\",\"id\":\"f1\",\"name\":\"Agenda\",\"settings\":{\"timeZone\":\"Europe/Paris\"},"
            + "\"days\":[{\"id\":\"d1\",\"date\":\"2021-06-01\",\"sessions\":[{\"id\":\"s1\",\"type\":\"schedule-session\","
            + "\"title\":\"Keynote\",\"startTime\":\"2021-06-01T09:30\",\"endTime\":\"2021-06-01T10:30\"}]}]},"
            + "{\"type\":\"speakers\",\"id\":\"f2\",\"name\":\"Speakers\",\"speakers\":[{\"type\":\"speaker\","
            + "\"id\":\"p1\",\"firstName\":\"Ada\",\"lastName\":\"Lovelace\"}]},"
            + "{\"type\":\"about\",\"id\":\"f4\",\"name\":\"About\",\"sections\":[{\"id\":\"a1\",\"title\":\"Venue\"}]},"
            + "{\"type\":\"something-new\",\"id\":\"f3\",\"name\":\"Later\"}]}}";

    private final ObjectMapper mapper = JsonUtils.buildObjectMapper();

    @Test
    public void readsFeaturesByKindWithTheirItems() throws Exception {
        AppStageConfig config = mapper.readValue(SNAPSHOT, AppStageConfig.class);

        // The top-level hash 42 is read as a long.
        assertEquals(42L, config.hash());
        assertTrue(config.isEvent());
        // The "event" data type makes the details an EventConfigDetails, which carries the card.
        assertEquals("Expo", ((EventConfigDetails) config.data()).card().name());
        List<ScheduleFeature> schedules = config.data().getFeaturesByClass(ScheduleFeature.class);
        assertEquals(1, schedules.size());
        assertEquals("Europe/Paris", schedules.get(0).settings().timeZone());
        // The schedule's bookmarkable items are its sessions; the first is Keynote from day d1.
        Session keynote = schedules.get(0).getBookmarkableItems().get(0);
        assertEquals("Keynote", keynote.title());
        // A start time written without a zone is read as a local time of 9:30, not shifted by the
        // schedule's Europe/Paris setting.
        assertEquals(LocalDateTime.of(2021, 6, 1, 9, 30), keynote.startTime());
        SpeakersFeature speakers = (SpeakersFeature) config.data().getFeatureById("f2");
        // A speaker's title joins first and last name: Ada and Lovelace give "Ada Lovelace".
        assertEquals("Ada Lovelace", speakers.speakers().get(0).getTitle());
        // A feature of an unknown type still parses as an AbstractFeature instead of failing the
        // whole snapshot.
        assertTrue(config.data().getFeatureById("f3") instanceof AbstractFeature);
    }

    @Test
    public void aKeptSnapshotReadsBackTheSame() throws Exception {
        AppStageConfig config = mapper.readValue(SNAPSHOT, AppStageConfig.class);

        // The config is written out and read back, so each type must survive a full round trip.
        AppStageConfig kept = mapper.readValue(mapper.writeValueAsString(config), AppStageConfig.class);

        Session keynote = kept.data().getFeaturesByClass(ScheduleFeature.class).get(0).getBookmarkableItems().get(0);
        assertEquals(LocalDateTime.of(2021, 6, 1, 9, 30), keynote.startTime());
        assertEquals("Lovelace", ((SpeakersFeature) kept.data().getFeatureById("f2")).speakers().get(0).lastName());
        // an about section opens on its own, so it knows its feature
        AboutSection venue = ((AboutFeature) kept.data().getFeatureById("f4")).sections().get(0);
        // The section's JSON has only an id and a title, yet after the round trip it reports
        // feature f4 and its name About.
        assertEquals("f4", venue.featureId());
        assertEquals("About", venue.featureName());
    }
}
