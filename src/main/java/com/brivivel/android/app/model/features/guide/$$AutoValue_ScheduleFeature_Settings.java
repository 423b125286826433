/*
 * Holds a schedule's time zone and three flags as a value. Nothing is checked at construction, so
 * timeZone may be null; equals and hashCode treat a null time zone as matching only another null.
 */
package com.brivivel.android.app.model.features.guide;

/**
 * The value layer of {@link ScheduleFeature.Settings}: fields, accessors, equals, hashCode and toString.
 */
abstract class $$AutoValue_ScheduleFeature_Settings extends ScheduleFeature.Settings {

    private final String timeZone;

    private final boolean multiTrack;

    private final boolean isPersonalized;

    private final boolean forRegistration;

    $$AutoValue_ScheduleFeature_Settings(
            String timeZone,
            boolean multiTrack,
            boolean isPersonalized,
            boolean forRegistration) {
        this.timeZone = timeZone;
        this.multiTrack = multiTrack;
        this.isPersonalized = isPersonalized;
        this.forRegistration = forRegistration;
    }

    @Override
    public String timeZone() {
        return timeZone;
    }

    @Override
    public boolean multiTrack() {
        return multiTrack;
    }

    @Override
    public boolean isPersonalized() {
        return isPersonalized;
    }

    @Override
    public boolean forRegistration() {
        return forRegistration;
    }

    @Override
    public String toString() {
        return "Settings{"
                + "timeZone=" + timeZone + ", "
                + "multiTrack=" + multiTrack + ", "
                + "isPersonalized=" + isPersonalized + ", "
                + "forRegistration=" + forRegistration
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any Settings implementation can equal this one; the three flags are compared with ==
        // since they are primitives.
        if (o instanceof ScheduleFeature.Settings) {
            ScheduleFeature.Settings that = (ScheduleFeature.Settings) o;
            return (this.timeZone == null ? that.timeZone() == null : this.timeZone.equals(that.timeZone()))
                    && this.multiTrack == that.multiTrack()
                    && this.isPersonalized == that.isPersonalized()
                    && this.forRegistration == that.forRegistration();
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // A null timeZone contributes 0 here, as null fields do in the feature classes.
        h ^= (timeZone == null) ? 0 : timeZone.hashCode();
        h *= 1000003;
        // Flags hash as 1231 for true and 1237 for false, the values Boolean.hashCode uses, so two
        // settings that differ only in multiTrack XOR different numbers at this step.
        h ^= multiTrack ? 1231 : 1237;
        h *= 1000003;
        h ^= isPersonalized ? 1231 : 1237;
        h *= 1000003;
        h ^= forRegistration ? 1231 : 1237;
        return h;
    }
}
