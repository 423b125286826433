/*
 * Parses the time-zone string in the schedule settings into a ThreeTenBP ZoneId on every call.
 */
package app.rx.schedule;

import com.brivivel.android.app.model.features.guide.ScheduleFeature;

import org.threeten.bp.ZoneId;

import rx.functions.Func0;

public final class ScheduleTimeZone implements Func0<ZoneId> {

    public final ScheduleFeature schedule;

    public ScheduleTimeZone(ScheduleFeature schedule) {
        this.schedule = schedule;
    }

    @Override
    public ZoneId call() {
        // "Europe/Paris" gives a region zone and "+02:00" gives an offset zone. An unknown or
        // malformed ID throws DateTimeException.
        return ZoneId.of(schedule.settings().timeZone());
    }
}
