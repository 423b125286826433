/*
 * Adapts an epic to a Func1 so that flatMap can run each AppStageEpic against one shared action
 * stream and state cursor, returning the epic's output observable.
 */
package app.crashreport;

import com.brivivel.android.app.data.reductor.AppStageEpic;
import com.yheriatovych.reductor.Cursor;

import rx.Observable;
import rx.functions.Func1;

public final class EpicRunner implements Func1<AppStageEpic, Observable<?>> {

    /**
     * The same action stream is passed to every epic this runner is applied to.
     */
    public final Observable observable;
    public final Cursor cursor;

    public EpicRunner(Observable observable, Cursor cursor) {
        this.observable = observable;
        this.cursor = cursor;
    }

    @Override public Observable<?> call(AppStageEpic epic) {
        return epic.run(observable, cursor);
    }

}
