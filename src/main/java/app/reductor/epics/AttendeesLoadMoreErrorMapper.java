/*
 * Turns a failure into a stream of exactly one loadMoreError action carrying that error, in the
 * form onErrorResumeNext expects.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.Attendees;
import com.yheriatovych.reductor.Action;

import rx.Observable;
import rx.functions.Func1;

public final class AttendeesLoadMoreErrorMapper implements Func1<Throwable, Observable<Action>> {

    public static final AttendeesLoadMoreErrorMapper INSTANCE = new AttendeesLoadMoreErrorMapper();

    @Override
    public Observable<Action> call(Throwable error) {
        Action action = Attendees.actions.loadMoreError(error);
        return Observable.just(action);
    }
}
