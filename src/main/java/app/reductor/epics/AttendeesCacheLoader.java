/*
 * Restores attendees from persistent storage as a restore action, run as a Callable. It loads the
 * attendee cache under the attendees key, logs its size, cursor and sorting, and copies the cached
 * attendees into an indexed list for the action.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.Attendees;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;
import com.github.andrewoma.dexx.collection.IndexedLists;
import com.yheriatovych.reductor.Action;

import java.util.concurrent.Callable;

import timber.log.Timber;

public final class AttendeesCacheLoader implements Callable<Action> {
    public final Persister persister;

    public AttendeesCacheLoader(final Persister persister) {
        this.persister = persister;
    }

    @Override
    public Action call() {
        final Attendees.Cache cache = persister.load(StorageKeys.ATTENDEES);
        // With no stored cache the result is null rather than an action, so callers must handle
        // null.
        if (cache == null) {
            return null;
        }

        // These three values fill the %d and the two %s placeholders of the log message in order.
        final Object[] args = {
                cache.attendees().size(), cache.cursor(), cache.sorting()
        };

        Timber.d("attendees restored, size = %d, cursor = %s, sorting = %s", args);

        return Attendees.actions.restore(
                IndexedLists.copyOf(cache.attendees()),
                cache.cursor(),
                cache.sorting(),
                cache.filters()
        );
    }
}
