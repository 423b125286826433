/*
 * Stage epic that persists user attendee data through epicsModule.persistOnRefresh once matching
 * actions have been quiet for five seconds. It dispatches no actions of its own.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.AppStageEpic;
import com.brivivel.android.app.data.reductor.UserAttendee;
import com.brivivel.android.app.persistance.Persister;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Cursor;

import java.util.concurrent.TimeUnit;

import rx.Observable;

import rx.schedulers.Schedulers;

public final class UserAttendeeRefreshEpic implements AppStageEpic {

    public final UserAttendee.EpicsModule epicsModule;
    public final Persister persister;

    @Override
    public Observable run(Observable actions, Cursor cursor) {
        Observable<Action> rest = actions.filter(ClearOrAttendeeErrorFilter.INSTANCE);

        // Debounce keeps only the last action that passes ClearOrAttendeeErrorFilter, timed on the
        // io scheduler. For example, actions at 0s and 3s lead to one persist at 8s, using the 3s
        // action.
        return rest.debounce(5, TimeUnit.SECONDS, Schedulers.io())
                .doOnNext(a -> epicsModule.persistOnRefresh(persister, a))
                .switchMap(NotificationsNoOpMapper.INSTANCE);
    }

    public UserAttendeeRefreshEpic(UserAttendee.EpicsModule epicsModule, Persister persister) {
        this.epicsModule = epicsModule;
        this.persister = persister;
    }
}
