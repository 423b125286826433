package app.tornezo.epics;

import com.brivivel.android.app.data.tornezo.meta.GlobalAppEpic;
import com.brivivel.android.app.persistance.Persister;
import com.yheriatovych.tornezo.Store;

import app.util.a;

import rx.Observable;

/**
 * For each clear meta action, runs the events cache clear mapper with the given persister.
 */
public final class ClearCacheEpic implements GlobalAppEpic {

    public final Persister persister;

    @Override
    public Observable run(Observable actions, Store store) {
        return a
                .j0("META_ACTION_CLEAR", actions)
                .j0(new EventsCacheClearMapper(persister));
    }

    public ClearCacheEpic(Persister persister) {
        this.persister = persister;
    }
}
