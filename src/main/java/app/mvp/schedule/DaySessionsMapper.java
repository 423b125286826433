/*
 * Flat-map step that turns one schedule day into an Observable emitting that day's sessions.
 * ScheduleDaysMapper uses it for each day.
 */
package app.mvp.schedule;

import com.brivivel.android.app.model.features.items.Day;

import rx.Observable;
import rx.functions.Func1;

public final class DaySessionsMapper implements Func1 {
    public static final DaySessionsMapper INSTANCE = new DaySessionsMapper();

    @Override
    public final Object call(Object day) {
        return Observable.from(((Day) day).sessions());
    }
}
