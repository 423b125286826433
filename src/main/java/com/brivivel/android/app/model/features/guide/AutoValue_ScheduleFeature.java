/*
 * The final, instantiable form of a schedule feature; it adds no state, and its constructor
 * forwards all ten values unchanged and in order to its superclass. Being package-private, it can
 * only be created by code in this package.
 */
package com.brivivel.android.app.model.features.guide;

import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Track;
import com.brivivel.android.app.model.registration.Registration;

import java.util.List;
import java.util.Map;

final class AutoValue_ScheduleFeature extends $AutoValue_ScheduleFeature {

    AutoValue_ScheduleFeature(
            String type,
            String id,
            String name,
            String icon,
            String sorting,
            Map<String, Double> priority,
            List<Track> tracks,
            List<Day> days,
            Registration registration,
            ScheduleFeature.Settings settings) {
        super(type, id, name, icon, sorting, priority, tracks, days, registration, settings);
    }
}
