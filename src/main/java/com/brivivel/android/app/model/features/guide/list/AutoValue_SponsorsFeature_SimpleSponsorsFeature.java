package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;

import java.util.List;
import java.util.Map;

final class AutoValue_SponsorsFeature_SimpleSponsorsFeature extends $AutoValue_SponsorsFeature_SimpleSponsorsFeature {

    AutoValue_SponsorsFeature_SimpleSponsorsFeature(
            String type,
            String id,
            String name,
            String icon,
            String sorting,
            Map<String, Double> priority,
            List<Sponsor> sponsors,
            List<Group> levels) {
        super(type, id, name, icon, sorting, priority, sponsors, levels);
    }
}
