/*
 * Produces exactly two values per call: true immediately, then false after two seconds. take(2)
 * then completes the stream, which stops the interval timer.
 */
package app.ui.actions;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public final class IntervalPollTrigger implements Func1<Void, Observable<Boolean>> {

    public static final IntervalPollTrigger INSTANCE = new IntervalPollTrigger();

    @Override public Observable<Boolean> call(Void aVoid) {
        return Observable.interval(2L, 2L, TimeUnit.SECONDS)
                .map(ConstantFalseMapper.INSTANCE)
                .startWith(Boolean.TRUE)
                .take(2);
    }
}
