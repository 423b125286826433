package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;

import java.util.List;
import java.util.Map;

final class AutoValue_SpeakersFeature_SimpleSpeakersFeature extends $AutoValue_SpeakersFeature_SimpleSpeakersFeature {

    AutoValue_SpeakersFeature_SimpleSpeakersFeature(
            String type,
            String id,
            String name,
            String icon,
            String sorting,
            Map<String, Double> priority,
            List<Speaker> speakers,
            List<Group> groups) {
        super(type, id, name, icon, sorting, priority, speakers, groups);
    }
}
