package app.data.epics;

import com.brivivel.android.app.data.tornezo.meta.AccessSettings;
import com.brivivel.android.app.data.tornezo.meta.GlobalAppState;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;
import com.yheriatovych.tornezo.Action;
import com.yheriatovych.tornezo.Store;

import rx.functions.Func1;

public final class AccessGrantedMapper implements Func1 {
    public final Store store;
    public final Persister persister;

    @Override
    public Object call(Object obj) {
        Store store = this.store;
        Persister persister = this.persister;
        Action action = (Action) obj;
        // Only acts while access is still denied. Repeated config updates therefore neither
        // rewrite the cache nor return another grant.
        if (!((GlobalAppState) store.d).accessSettings().access()) {
            final String configHash = ((GlobalAppState) store.d).accessSettings().accessHash();
            // The cache is set to true before the grant action is returned. This keeps the
            // persisted value in step with the dispatched grant.
            persister.save(StorageKeys.ACCESS_CACHE, AccessSettings.AccessCache.create(true, configHash));
            t.a.a.d.a("App access granted and cached", new Object[0]);
            return new s.y.e.m_2<>(AccessSettings.actions.accessGranted());
        } else {
            return s.y.a.f_2.l;
        }
    }

    public AccessGrantedMapper(Store store, Persister persister) {
        this.store = store;
        this.persister = persister;
    }
}
