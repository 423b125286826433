/*
 * Global epic that switches to the observable EventsCacheClearMapper builds with the persister,
 * once for each META_ACTION_CLEAR action. A newer clear action replaces any clear still in
 * progress.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.brivivel.android.app.persistance.Persister;
import com.yheriatovych.reductor.Store;

import com.yheriatovych.reductor.observable.Epics;

import rx.Observable;

public final class ClearCacheEpic implements GlobalAppEpic {

    public final Persister persister;

    @Override
    public Observable run(Observable actions, Store store) {
        return actions.filter(Epics.ofType("META_ACTION_CLEAR"))
                .switchMap(new EventsCacheClearMapper(persister));
    }

    public ClearCacheEpic(Persister persister) {
        this.persister = persister;
    }
}
