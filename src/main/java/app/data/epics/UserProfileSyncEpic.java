/*
 * Syncs the user profile to storage when it changes, driven by store state rather than actions.
 * The store is narrowed to its user profile state, and states with an unchanged profile are
 * dropped. After a quiet second on the IO scheduler, the latest state goes to the epics module's
 * sync with the persister. Each state then maps to an empty stream, so nothing is dispatched.
 */
package app.data.epics;

import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.brivivel.android.app.data.reductor.meta.GlobalAppState;
import com.brivivel.android.app.data.reductor.meta.UserProfile;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.reductor.Store;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import com.yheriatovych.reductor.Cursors;
import com.yheriatovych.reductor.Function;
import rx.schedulers.Schedulers;

public final class UserProfileSyncEpic implements GlobalAppEpic {
    public final UserProfile.EpicsModule epicsModule;
    public final Persister persister;

    @Override
    public Observable run(Observable actions, Store store) {
        // Fails with a NullPointerException when run is called on an instance built without an
        // epics module.
        Objects.requireNonNull(epicsModule);
        return RxUtils.asObservable(Cursors.map((Store<GlobalAppState>) store, (Function<GlobalAppState, UserProfile.State>) GlobalAppState::userProfile))
                .distinctUntilChanged(UserProfile.State::profile)
                .debounce(1L, TimeUnit.SECONDS, Schedulers.io())
                .doOnNext(state -> epicsModule.sync(persister, state))
                .switchMap(UserProfileEmptyMapper.INSTANCE);
    }

    public UserProfileSyncEpic(UserProfile.EpicsModule epicsModule, Persister persister) {
        this.epicsModule = epicsModule;
        this.persister = persister;
    }
}
