/*
 * Stage epic that waits until USER_ATTENDEE_UPDATE actions stop for five seconds, then persists
 * the latest one through epicsModule.persistOnUpdate. It emits no actions of its own.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.AppStageEpic;
import com.brivivel.android.app.data.reductor.UserAttendee;
import com.brivivel.android.app.persistance.Persister;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Cursor;

import com.yheriatovych.reductor.observable.Epics;
import rx.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public final class UserAttendeeUpdateEpic implements AppStageEpic {

    public final UserAttendee.EpicsModule epicsModule;
    public final Persister persister;

    @Override
    public Observable run(Observable actions, Cursor cursor) {
        Observable<Action> rest = actions.filter(Epics.ofType("USER_ATTENDEE_UPDATE"));

        // Bursts collapse into one save, timed on the io scheduler. For example, updates at 0s, 2s
        // and 4s lead to a single persist of the 4s action at 9s; the no-op switchMap keeps the
        // output empty.
        return rest.debounce(5, TimeUnit.SECONDS, Schedulers.io())
                .doOnNext(a -> epicsModule.persistOnUpdate(persister, a))
                .switchMap(AttendeesNoOpMapper.INSTANCE);
    }

    public UserAttendeeUpdateEpic(UserAttendee.EpicsModule epicsModule, Persister persister) {
        this.epicsModule = epicsModule;
        this.persister = persister;
    }
}
