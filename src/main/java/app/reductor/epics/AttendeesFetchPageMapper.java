/*
 * Fetches an attendees page using the cursor stored in the current attendees state. The response
 * is mapped with an AttendeesAppender built from that same state.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.AppStageState;
import com.brivivel.android.app.data.reductor.Attendees;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Cursor;

import rx.Observable;
import rx.functions.Func1;

public final class AttendeesFetchPageMapper implements Func1<Action, Observable<Action>> {

    public final Cursor cursor;
    public final RpcApi api;

    @Override
    public final Observable<Action> call(Action action) {
        Attendees.State state = ((AppStageState) cursor.getState()).attendees();

        // State is read for each action, so every fetch uses the latest cursor. A failure in the
        // request or in the mapping becomes a single loadMoreError action instead of an error.
        return api.attendeesFetchPage(state.cursor())
                .toObservable()
                .map(new AttendeesAppender(state))
                .onErrorResumeNext(AttendeesLoadMoreErrorMapper.INSTANCE);
    }

    public AttendeesFetchPageMapper(Cursor cursor, RpcApi api) {
        this.cursor = cursor;
        this.api = api;
    }
}
