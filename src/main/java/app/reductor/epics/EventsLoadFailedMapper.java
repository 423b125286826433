/*
 * Maps a Throwable to the local events dataLoadFailed action. The error is cast but not passed on.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.BuilderEvents;

import rx.functions.Func1;

public final class EventsLoadFailedMapper implements Func1 {

    public static final EventsLoadFailedMapper INSTANCE = new EventsLoadFailedMapper();

    @Override
    public final Object call(Object o) {
        final Throwable error = (Throwable) o;
        return BuilderEvents.localEventsActions.dataLoadFailed();
    }
}
