package app.rx.util;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * ListDifferenceFunc needs lists of at least two entries, earlier first, so the e1(2, 1) arguments
 * must keep that shape.
 */
public final class ObservableChainFunc implements Func1<Observable<?>, Observable<?>> {
    public static final ObservableChainFunc INSTANCE = new ObservableChainFunc();

    @Override public Observable<?> call(Observable<?> observable) {
        // The source is a stream of lists; each pair of neighbours gives the items the later list added.
        return ((Observable<List<?>>) observable).buffer(2, 1)
                .flatMapIterable(ListDifferenceFunc.INSTANCE)
                .flatMap(new DelayedFilterFunc(observable));
    }
}
