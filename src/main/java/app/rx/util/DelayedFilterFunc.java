package app.rx.util;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

import s.c0.a;
import s.y.a.k3;
import s.y.a.l1;
import s.y.a.x;
import s.y.e.m_2;

/**
 * Builds a fresh pipeline for each o, so each item gets its own filter.
 */
public final class DelayedFilterFunc implements Func1<Object, Observable<?>> {
    public final Observable observable;

    public DelayedFilterFunc(Observable observable) {
        this.observable = observable;
    }

    @Override
    public Observable<?> call(Object o) {
        Observable item = new m_2<>(o);
        // Notify about item after some delay
        Observable delayed = Observable.r0(new x<>(item.f, new l1<>(3L, TimeUnit.SECONDS, a.a())));
        // Passes only lists from observable that do not contain o.
        Observable filtered = observable.y(new NotInListFilterFunc(o));
        // The delayed single item and the filtered lists are combined through k3.
        return Observable.r0(new x<>(delayed.f, new k3<>(filtered)));
    }
}
