/*
 * Persists attendee data in the background: it watches attendee-updated actions, waits for five
 * seconds of quiet on the IO scheduler, saves through AttendeesCacheSaver with the state cursor,
 * then switches each saved action through EmptyActionMapper.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.AppStageEpic;
import com.brivivel.android.app.persistance.Persister;
import com.yheriatovych.reductor.Cursor;

import java.util.concurrent.TimeUnit;

import rx.Observable;

import com.yheriatovych.reductor.observable.Epics;
import rx.schedulers.Schedulers;

public final class AttendeesPersistEpic implements AppStageEpic {
    public final Persister persister;

    public AttendeesPersistEpic(final Persister persister) {
        this.persister = persister;
    }

    @Override
    public Observable run(final Observable actions,
                          final Cursor state) {
        // Because of the debounce, a burst of updates leads to one save, for the last update only.
        return actions.filter(Epics.ofType("ATTENDEES_UPDATED"))
                .debounce(5, TimeUnit.SECONDS, Schedulers.io())
                .doOnNext(new AttendeesCacheSaver(state, persister))
                .switchMap(EmptyActionMapper.INSTANCE);
    }
}
