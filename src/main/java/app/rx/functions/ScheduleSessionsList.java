/*
 * Turns a session list into a stream of schedule rows: the feature's name first, then the sessions
 * in the order Utils.sortSessionsByDay returns.
 */
package app.rx.functions;

import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public final class ScheduleSessionsList implements Func1<List<Session>, rx.Observable<?>> {
    public final ScheduleFeature scheduleFeature;

    public ScheduleSessionsList(ScheduleFeature scheduleFeature) {
        this.scheduleFeature = scheduleFeature;
    }

    @Override
    public final rx.Observable<?> call(List<Session> sessions) {
        final List<Object> items = new ArrayList<>();
        // The name is always the first item, so an empty session list still emits exactly one
        // item.
        items.add(scheduleFeature.name());
        items.addAll(Utils.sortSessionsByDay(sessions));
        return Observable.from(items);
    }
}
