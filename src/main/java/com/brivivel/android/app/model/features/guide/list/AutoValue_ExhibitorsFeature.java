package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.Group;

import java.util.List;
import java.util.Map;

final class AutoValue_ExhibitorsFeature extends $AutoValue_ExhibitorsFeature {

    AutoValue_ExhibitorsFeature(
            String type,
            String id,
            String name,
            String icon,
            String sorting,
            Map<String, Double> priority,
            List<Exhibitor> exhibitors,
            List<Group> categories) {
        super(type, id, name, icon, sorting, priority, exhibitors, categories);
    }
}
