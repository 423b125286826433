/*
 * Converts a streamed response into an attendees updated action. The response items are copied
 * into an indexed list and passed on together with the response's cursor.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.Attendees;
import com.brivivel.android.app.model.StreamResponse;
import com.yheriatovych.reductor.Action;

import com.github.andrewoma.dexx.collection.IndexedLists;

import rx.functions.Func1;

public final class AttendeesUpdatedMapper implements Func1<StreamResponse, Action> {

    public static final AttendeesUpdatedMapper INSTANCE = new AttendeesUpdatedMapper();

    @Override
    public Action call(StreamResponse response) {
        return Attendees.actions.updated(IndexedLists.copyOf(response.items()), response.cursor());
    }
}
