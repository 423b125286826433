/*
 * A shared stateless epic that turns a quiet period after clearing into a reset of ignored and
 * blocked profiles.
 */
package app.data.epics;

import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.yheriatovych.reductor.Store;

import java.util.concurrent.TimeUnit;

import rx.Observable;

import com.yheriatovych.reductor.observable.Epics;
import rx.schedulers.Schedulers;

/**
 * Answers META_ACTION_CLEAR with an empty ignored/blocked-profiles update; the one-second timing
 * runs on the Schedulers.io() scheduler.
 */
public final class ClearDelayEpic implements GlobalAppEpic {
    public static final ClearDelayEpic instance = new ClearDelayEpic();

    @Override
    public Observable run(Observable action, Store store) {
        // Several clears within a second collapse into one, so clears at 0 ms and 700 ms give a
        // single reset at about 1700 ms. The mapper ignores the clear action, so its values do not
        // matter.
        return action.filter(Epics.ofType("META_ACTION_CLEAR"))
                .debounce(1L, TimeUnit.SECONDS, Schedulers.io())
                .switchMap(IgnoredProfilesUpdatedMapper.instance);
    }
}
