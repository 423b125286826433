/*
 * Error callback that hands each throwable unchanged to the given subscriber's onError, which ends
 * that subscriber's stream.
 */
package app.rx.util;

import rx.Subscriber;
import rx.functions.Action1;

public final class ErrorForwardAction implements Action1<Throwable> {
    public final Subscriber subscriber;

    public ErrorForwardAction(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void call(Throwable throwable) {
        subscriber.onError(throwable);
    }
}
