/*
 * Listens only for ignored/blocked-profile updates and hands the latest one to
 * BlocksPersistAction, which writes its map to storage.
 */
package app.data.epics;

import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.brivivel.android.app.persistance.Persister;
import com.yheriatovych.reductor.Store;

import java.util.concurrent.TimeUnit;

import rx.Observable;

import com.yheriatovych.reductor.observable.Epics;
import rx.schedulers.Schedulers;

/**
 * Persists the blocks map carried by IGNORE_BLOCKED_PROFILES_UPDATED actions, using a one-second
 * timing on the Schedulers.io() scheduler.
 */
public final class BlockedProfilesPersistEpic implements GlobalAppEpic {
    public final Persister persister;

    public BlockedProfilesPersistEpic(Persister persister) {
        this.persister = persister;
    }

    @Override
    public Observable run(Observable action, Store store) {
        // An update followed by another within a second is dropped, so updates at 0 ms and 500 ms
        // lead to one save of the second at about 1500 ms; the save runs in doOnNext before
        // NoOpMapper.
        return action.filter(Epics.ofType("IGNORE_BLOCKED_PROFILES_UPDATED"))
                .debounce(1L, TimeUnit.SECONDS, Schedulers.io())
                .doOnNext(new BlocksPersistAction(persister))
                .switchMap(NoOpMapper.INSTANCE);
    }
}
