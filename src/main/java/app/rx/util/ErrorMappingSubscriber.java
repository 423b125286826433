/*
 * Relays items and completion downstream unchanged, and relays an error only after passing it
 * through the mapper.
 */
package app.rx.util;

import java.util.Arrays;

import rx.Subscriber;
import rx.exceptions.CompositeException;
import rx.functions.Func1;

public final class ErrorMappingSubscriber extends Subscriber {
    public final Subscriber downstream;
    public final Func1<Throwable, Throwable> errorMapper;

    public ErrorMappingSubscriber(Subscriber subscriber, Subscriber downstream, Func1<Throwable, Throwable> errorMapper) {
        // Shares the given subscriber's subscription list and backpressure handling, so both
        // unsubscribe together.
        super(subscriber, true);
        this.downstream = downstream;
        this.errorMapper = errorMapper;
    }

    @Override
    public void onCompleted() {
        downstream.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        try {
            downstream.onError(errorMapper.call(e));
        } catch (Throwable mappingError) {
            // If the mapper fails, its failure is reported alongside the original error in one
            // CompositeException.
            downstream.onError(new CompositeException(Arrays.asList(mappingError, e)));
        }
    }

    @Override
    public void onNext(Object o) {
        downstream.onNext(o);
    }
}
