/*
 * Maps an item to a stream that emits it three seconds later, unless the watched list stream first
 * emits a list without it.
 */
package app.rx.util;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class DelayedFilterFunc implements Func1<Object, Observable<?>> {
    public final Observable observable;

    public DelayedFilterFunc(Observable observable) {
        this.observable = observable;
    }

    @Override
    public Observable<?> call(Object o) {
        Observable item = Observable.just(o);
        // Notify about item after some delay
        Observable delayed = item.delay(3L, TimeUnit.SECONDS, Schedulers.computation());
        Observable filtered = observable.filter(new NotInListFilterFunc(o));
        // Any list lacking the item cancels the pending emission.
        return delayed.takeUntil(filtered);
    }
}
