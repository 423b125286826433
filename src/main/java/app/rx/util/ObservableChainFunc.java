package app.rx.util;

import rx.Observable;
import rx.functions.Func1;

import s.y.a.e1;

/**
 * ListDifferenceFunc needs lists of at least two entries, earlier first, so the e1(2, 1) arguments
 * must keep that shape.
 */
public final class ObservableChainFunc implements Func1<Observable<?>, Observable<?>> {
    public static final ObservableChainFunc INSTANCE = new ObservableChainFunc();

    @Override public Observable<?> call(Observable<?> observable) {
        e1 buffer = new e1<>(2, 1);

        return Observable.r0(
                new s.y.a.x<>(observable.f, buffer))
                .C(ListDifferenceFunc.INSTANCE)
                .B(new DelayedFilterFunc(observable));
    }
}
