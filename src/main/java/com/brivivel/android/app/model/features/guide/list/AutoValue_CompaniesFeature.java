package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;

import java.util.List;
import java.util.Map;

final class AutoValue_CompaniesFeature extends $AutoValue_CompaniesFeature {

    AutoValue_CompaniesFeature(
            String type,
            String id,
            String name,
            String icon,
            String sorting,
            Map<String, Double> priority,
            List<Group> levels,
            List<Sponsor> sponsors) {
        super(type, id, name, icon, sorting, priority, levels, sponsors);
    }
}
