/*
 * Operator that rewrites a stream's error through the mapper before the subscriber sees it; items
 * and completion pass through unchanged.
 */
package app.rx.util;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public final class ErrorMapOperator implements Observable.Operator<Object, Object> {
    public final Func1<Throwable, Throwable> errorMapper;

    public ErrorMapOperator(Func1<Throwable, Throwable> errorMapper) {
        this.errorMapper = errorMapper;
    }

    @Override
    public Subscriber<? super Object> call(Subscriber<? super Object> subscriber) {
        // The subscriber is passed twice, once for its shared subscriptions and once as the
        // forwarding target.
        return new ErrorMappingSubscriber(subscriber, subscriber, errorMapper);
    }
}
