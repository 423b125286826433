/*
 * Error fallback for onErrorResumeNext: it swaps any failure for an empty Observable, so the
 * stream completes quietly.
 */
package app.reductor.epics;

import com.yheriatovych.reductor.Action;

import rx.Observable;
import rx.functions.Func1;

public final class EmptySetOnErrorAlt implements Func1<Throwable, Observable<Action>> {
    /**
     * Holds no state, so one shared instance serves all callers.
     */
    public static final EmptySetOnErrorAlt INSTANCE = new EmptySetOnErrorAlt();

    /**
     * Same as EmptySetOnError: discards the throwable and returns Observable.empty().
     */
    @Override
    public Observable<Action> call(final Throwable throwable) {
        return Observable.empty();
    }
}
