/*
 * A side-effect step that builds a BuilderEvents.Cache from an action's values and saves it under
 * BuilderStorageKeys.EVENTS.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.BuilderEvents;
import com.brivivel.android.app.persistance.BuilderStorageKeys;
import com.brivivel.android.app.persistance.Persister;
import com.yheriatovych.reductor.Action;

import java.util.List;

import rx.functions.Action1;

public final class EventsCacheSaver implements Action1 {

    public final Persister persister;

    public EventsCacheSaver(Persister persister) {
        this.persister = persister;
    }

    @Override
    public final void call(Object o) {
        final Action action = (Action) o;
        // Values at index 0 and 2 are the two List arguments and the value at index 1 is the
        // Boolean, so the argument order differs from the value order. An action with fewer than
        // three values throws.
        final BuilderEvents.Cache cache = BuilderEvents.Cache.create(
                (List) action.values[0],
                (List) action.values[2],
                (Boolean) action.values[1]
        );
        persister.save(BuilderStorageKeys.EVENTS, cache);
    }
}
