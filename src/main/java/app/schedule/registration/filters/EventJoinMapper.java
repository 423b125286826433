/*
 * Turns an IdAndRevArray into an EventJoinResponse that carries the same id and rev and an empty
 * map as its third argument; one stateless instance is shared.
 */
package app.schedule.registration.filters;

import com.brivivel.android.app.model.IdAndRevArray;
import com.brivivel.android.app.model.events.EventJoinResponse;

import java.util.Collections;

import rx.functions.Func1;

public final class EventJoinMapper implements Func1 {
    public static final EventJoinMapper INSTANCE = new EventJoinMapper();

    @Override
    public final Object call(Object obj) {
        IdAndRevArray idAndRevArray = (IdAndRevArray) obj;
        return EventJoinResponse.create(idAndRevArray.id, idAndRevArray.rev, Collections.emptyMap());
    }
}
