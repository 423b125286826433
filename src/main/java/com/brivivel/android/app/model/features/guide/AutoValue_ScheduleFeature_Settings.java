/*
 * The final, instantiable schedule settings value; its constructor forwards the time zone and
 * three flags, in order, to its superclass.
 */
package com.brivivel.android.app.model.features.guide;

final class AutoValue_ScheduleFeature_Settings extends $AutoValue_ScheduleFeature_Settings {

    AutoValue_ScheduleFeature_Settings(
            String timeZone,
            boolean multiTrack,
            boolean isPersonalized,
            boolean forRegistration) {
        super(timeZone, multiTrack, isPersonalized, forRegistration);
    }
}
