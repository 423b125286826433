package app.tornezo.epics;

import com.brivivel.android.app.data.tornezo.Attendees;
import com.brivivel.android.app.model.StreamResponse;
import com.yheriatovych.tornezo.Action;

import h.e.z.a;

import rx.functions.Func1;

/**
 * Builds an attendees updated action from the converted response items and the response cursor.
 */
public final class AttendeesUpdatedMapper implements Func1<StreamResponse, Action> {

    public static final AttendeesUpdatedMapper INSTANCE = new AttendeesUpdatedMapper();

    @Override
    public Action call(StreamResponse response) {
        return Attendees.actions.updated(a.d(response.items()), response.cursor());
    }
}
