/*
 * Once a burst of META_ACTION_CLEAR actions settles, emits one Notifications clearState action.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.yheriatovych.reductor.Store;

import com.yheriatovych.reductor.observable.Epics;
import rx.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public final class MetaActionClearEpic implements GlobalAppEpic{

    public static final MetaActionClearEpic INSTANCE = new MetaActionClearEpic();

    @Override
    public final Observable run(Observable actions, Store store) {
        // Debounce waits on the io scheduler for one second with no further clear action. Five
        // clears 200 ms apart give one clearState about a second after the last one.
        return actions.filter(Epics.ofType("META_ACTION_CLEAR"))
                .debounce(1, TimeUnit.SECONDS, Schedulers.io())
                .map(NotificationsClearMapper.INSTANCE);
    }
}
