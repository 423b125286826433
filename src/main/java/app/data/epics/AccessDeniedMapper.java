/*
 * Turns an action carrying an error into either an access-denied action or nothing. If the
 * action's first value is a SecurityApiException, it saves a not-granted access cache entry keyed
 * to the access hash from the current store state. It then emits one accessDenied action. Any
 * other error yields an empty stream.
 */
package app.data.epics;

import com.brivivel.android.app.data.reductor.meta.AccessSettings;
import com.brivivel.android.app.data.reductor.meta.GlobalAppState;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;
import com.brivivel.android.app.providers.SecurityApiException;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Store;

import rx.functions.Func1;
import rx.Observable;
import timber.log.Timber;

public final class AccessDeniedMapper implements Func1 {
    public final Store store;
    public final Persister persister;

    @Override
    public Object call(Object o) {
        Action actionWithException = (Action) o;
        // Only the first value is checked, and an action with an empty values array would throw
        // here.
        if (actionWithException.values[0] instanceof SecurityApiException) {
            Timber.d("App access denied", new Object[0]);
            final String configHash = ((GlobalAppState) store.getState()).accessSettings().accessHash();
            persister.save(StorageKeys.ACCESS_CACHE, AccessSettings.AccessCache.create(false, configHash));
            return Observable.just(AccessSettings.actions.accessDenied());
        } else {
            return Observable.empty();
        }
    }

    public AccessDeniedMapper(Store store, Persister persister) {
        this.store = store;
        this.persister = persister;
    }
}
