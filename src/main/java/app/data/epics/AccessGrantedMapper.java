/*
 * Grants app access when the store's access settings do not already show it. It caches a granted
 * entry with the current access hash and emits one accessGranted action. When access is already
 * granted it emits nothing, so repeated config updates neither rewrite the cache nor dispatch
 * again.
 */
package app.data.epics;

import com.brivivel.android.app.data.reductor.meta.AccessSettings;
import com.brivivel.android.app.data.reductor.meta.GlobalAppState;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Store;

import rx.functions.Func1;
import rx.Observable;
import timber.log.Timber;

public final class AccessGrantedMapper implements Func1 {
    public final Store store;
    public final Persister persister;

    @Override
    public Object call(Object obj) {
        // The incoming action is cast but not otherwise read; the decision rests only on store
        // state.
        Action action = (Action) obj;
        if (!((GlobalAppState) store.getState()).accessSettings().access()) {
            final String configHash = ((GlobalAppState) store.getState()).accessSettings().accessHash();
            persister.save(StorageKeys.ACCESS_CACHE, AccessSettings.AccessCache.create(true, configHash));
            Timber.d("App access granted and cached", new Object[0]);
            return Observable.just(AccessSettings.actions.accessGranted());
        } else {
            return Observable.empty();
        }
    }

    public AccessGrantedMapper(Store store, Persister persister) {
        this.store = store;
        this.persister = persister;
    }
}
