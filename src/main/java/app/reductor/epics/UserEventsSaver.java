package app.reductor.epics;

import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;
import com.github.andrewoma.dexx.collection.Set;

import rx.functions.Action1;

public final class UserEventsSaver implements Action1 {

    public final Persister persister;

    public UserEventsSaver(Persister persister) {
        this.persister = persister;
    }

    @Override
    public final void call(Object o) {
        final Set eventIds = (Set) o;
        // The value returned by asSet() is saved, not the dexx Set itself. An input that is not a Set
        // throws ClassCastException.
        persister.save(StorageKeys.USER_EVENTS, eventIds.asSet());
    }
}
