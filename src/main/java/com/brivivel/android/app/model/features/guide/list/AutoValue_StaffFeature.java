package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;

import java.util.List;
import java.util.Map;

final class AutoValue_StaffFeature extends $AutoValue_StaffFeature {

    AutoValue_StaffFeature(
            String type,
            String id,
            String name,
            String icon,
            String sorting,
            Map<String, Double> priority,
            List<Group> groups,
            List<Speaker> speakers) {
        super(type, id, name, icon, sorting, priority, groups, speakers);
    }
}
