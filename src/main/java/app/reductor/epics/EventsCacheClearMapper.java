/*
 * Clears the cached events by saving null under BuilderStorageKeys.EVENTS, then returns an empty
 * Observable, so the triggering item yields no action.
 */
package app.reductor.epics;

import com.brivivel.android.app.persistance.BuilderStorageKeys;
import com.brivivel.android.app.persistance.Persister;

import rx.functions.Func1;

import rx.Observable;

public final class EventsCacheClearMapper implements Func1 {

    public final Persister persister;

    public EventsCacheClearMapper(Persister persister) {
        this.persister = persister;
    }

    @Override
    public final Object call(Object o) {
        persister.save(BuilderStorageKeys.EVENTS, null);
        return Observable.empty();
    }
}
