/*
 * The final, instantiable form of a map feature: its constructor passes all eight values, in the
 * same order, to its superclass and adds no state of its own.
 */
package com.brivivel.android.app.model.features.guide;

import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Place;

import java.util.List;
import java.util.Map;

final class AutoValue_MapFeature extends $AutoValue_MapFeature {

    AutoValue_MapFeature(
            String type,
            String id,
            String name,
            String icon,
            String sorting,
            Map<String, Double> priority,
            List<Place> places,
            List<Group> groups) {
        super(type, id, name, icon, sorting, priority, places, groups);
    }
}
