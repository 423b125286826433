/*
 * Runs the ProtoEpic's loadMore against the cursor's current state and emits one action: the
 * loaded action on success, or the error action on failure.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.PaginatedData;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Cursor;

import rx.Observable;
import rx.Single;
import rx.functions.Func1;

public final class AttendeesLoadMoreEpic implements Func1<Action, Observable<Action>> {

    public final PaginatedData.ProtoEpic epic;
    public final Cursor cursor;

    @Override
    public final Observable<Action> call(Action action) {
        Single single = epic.loadMore(cursor.getState())
                .map(epic::toLoadedAction);
        Func1<Throwable, Action> onError = epic::toErrorAction;
        // Because errors become an action, the returned Observable completes normally after one
        // item instead of failing the outer stream.
        return single.onErrorReturn(onError).toObservable();
    }

    public AttendeesLoadMoreEpic(PaginatedData.ProtoEpic epic, Cursor cursor) {
        this.epic = epic;
        this.cursor = cursor;
    }
}
