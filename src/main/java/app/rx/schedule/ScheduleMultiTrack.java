/*
 * Reads whether the schedule's settings enable multiple tracks, evaluated each time call runs.
 */
package app.rx.schedule;

import com.brivivel.android.app.model.features.guide.ScheduleFeature;

import rx.functions.Func0;

public final class ScheduleMultiTrack implements Func0<Boolean> {

    public final ScheduleFeature schedule;

    public ScheduleMultiTrack(ScheduleFeature schedule) {
        this.schedule = schedule;
    }

    @Override
    public Boolean call() {
        // A null settings() throws NullPointerException.
        return schedule.settings().multiTrack();
    }
}
