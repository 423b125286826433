/*
 * Side effect that persists the attendee list under StorageKeys.ATTENDEES. It is saved together
 * with the username from the action and with the sorting and available filters read from the
 * current stage state.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.AppStageState;
import com.brivivel.android.app.data.reductor.Attendees;
import com.brivivel.android.app.model.attendee.AttendeeAvailableFilters;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;
import com.github.andrewoma.dexx.collection.List;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Cursor;

import rx.functions.Action1;

import timber.log.Timber;

public final class AttendeesCacheSaver implements Action1<Action> {

    public final Cursor cursor;
    public final Persister persister;

    @Override
    public void call(Action action) {
        // The payload must hold the attendee list at index 0 and the username at index 1.
        Object[] payload = action.values;
        List attendees = (List) payload[0];
        String username = (String)  payload[1];

        // Sorting and filters are read at call time, so the cache records the state current when
        // the action arrives, not the state when this saver was built.
        Attendees.State state = ((AppStageState) cursor.getState()).attendees();
        String sorting = state.sorting();
        AttendeeAvailableFilters filters = state.attendeeAvailableFilters();
        Attendees.Cache cache = Attendees.Cache.create(attendees.asList(), username, sorting, filters);
        persister.save(StorageKeys.ATTENDEES, cache);

        Timber.d("attendees cached, size = %d, sorting = %s", new Object[]{attendees.size(), sorting});
    }

    public AttendeesCacheSaver(Cursor cursor, Persister persister) {
        this.cursor = cursor;
        this.persister = persister;
    }
}
