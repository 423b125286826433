/*
 * Turns a reload failure into a single reloadError action carrying that error, so the stream
 * continues with that action instead of failing.
 */
package app.reductor.epics;

import com.brivivel.android.app.data.reductor.Attendees;
import com.yheriatovych.reductor.Action;

import rx.Observable;
import rx.functions.Func1;

public final class AttendeesReloadErrorMapper implements Func1<Throwable, Observable<Action>> {

    public static final AttendeesReloadErrorMapper INSTANCE = new AttendeesReloadErrorMapper();

    @Override
    public Observable<Action> call(Throwable error) {
        Action action = Attendees.actions.reloadError(error);
        return Observable.just(action);
    }
}
