/*
 * Static helpers that read the ScheduleFeature entries of a ConfigDetails and answer two
 * questions: whether any schedule is a registration schedule, and whether today falls inside the
 * combined date span of all schedules. The span is built by a private helper and checked through
 * the inclusive DateInterval.
 */
package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.model.config.ConfigDetails;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Day;

import java.util.List;

import org.threeten.bp.LocalDate;

public class ScheduleUtils {

    /**
     * A null config counts as having no registration schedule; otherwise any single feature with
     * forRegistration() is enough to return true.
     */
    public static boolean hasRegistrationSchedule(ConfigDetails configDetails) {
        if (configDetails == null) {
            return false;
        }
        List<ScheduleFeature> scheduleFeatures = configDetails.getFeaturesByClass(ScheduleFeature.class);
        for (ScheduleFeature feature : scheduleFeatures) {
            if (feature.forRegistration()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Merges all features into one span from the earliest first day to the latest last day, taking
     * each feature's first and last list entries as its bounds. For example, features spanning
     * days 3 to 5 and 1 to 4 give 1 to 5. Returns null when the list is empty or every feature has
     * no days.
     */
    private static DateInterval indicatingPastSessionsPeriod(List<ScheduleFeature> scheduleFeatures) {
        LocalDate start = null;
        LocalDate end = null;
        for (ScheduleFeature scheduleFeature : scheduleFeatures) {
            List<Day> scheduleFeatureDays = scheduleFeature.days();
            if (scheduleFeatureDays.isEmpty()) {
                continue;
            } else {
                LocalDate firstDate = scheduleFeatureDays.get(0).date();
                if (start == null || firstDate.isBefore(start)) {
                    start = firstDate;
                }

                LocalDate lastDate = scheduleFeatureDays.get(scheduleFeatureDays.size() - 1).date();
                if (end == null || lastDate.isAfter(end)) {
                    end = lastDate;
                }
            }
        }
        return start != null && end != null ?
                new DateInterval(start, end) : null;
    }


    public static boolean shouldIndicatePastSessions(ConfigDetails configDetails) {
        if (configDetails == null) {
            return false;
        } else {
            return shouldIndicatePastSessions(configDetails.getFeaturesByClass(ScheduleFeature.class));
        }
    }
    /**
     * Today comes from LocalDate.now() in the device's default zone. With no span, the answer is
     * false.
     */
    private static boolean shouldIndicatePastSessions(List<ScheduleFeature> scheduleFeatures) {

        DateInterval schedulePeriod = indicatingPastSessionsPeriod(scheduleFeatures);
        if (schedulePeriod == null) {
            return false;
        }
        return schedulePeriod.contains(LocalDate.now());
    }


    public static class DateInterval {
        public final LocalDate start;
        public final LocalDate end;

        public DateInterval(LocalDate start, LocalDate end) {
            this.start = start;
            this.end = end;
        }

        /**
         * Inclusive at both ends, so a day equal to start or to end counts as inside.
         */
        public boolean contains(LocalDate day) {
            return (start.isBefore(day) || start.isEqual(day)) &&
                    (end.isAfter(day) || end.isEqual(day));
        }
    }
}
