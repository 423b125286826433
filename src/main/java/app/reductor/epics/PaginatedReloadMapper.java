/*
 * Turns an incoming action into a reload of paginated data: the proto epic reloads from the state
 * read through the cursor, and its result or error becomes an action.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.PaginatedData;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Cursor;

import rx.Single;
import rx.functions.Func1;

public final class PaginatedReloadMapper
        implements Func1<Action, Object> {
    public final PaginatedData.ProtoEpic protoEpic;
    public final Cursor cursor;

    public PaginatedReloadMapper(final PaginatedData.ProtoEpic protoEpic,
                                 final Cursor cursor) {
        this.protoEpic = protoEpic;
        this.cursor = cursor;
    }

    @Override
    public Object call(final Action action) {
        // State is read when call runs, not at construction, so each reload starts from the latest
        // state.
        final Single single = protoEpic
                .reload(cursor.getState())
                .map(result -> protoEpic.toReloadedAction(result));
        final Func1<Throwable, Action> errorMapper = error -> protoEpic.toErrorAction(error);
        // onErrorReturn maps a failed reload to the proto epic's error action, so the observable
        // emits one action either way.
        return single.onErrorReturn(errorMapper)
                .toObservable();
    }
}
