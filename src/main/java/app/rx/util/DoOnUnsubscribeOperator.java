/*
 * Operator that returns the downstream subscriber itself, with the action attached to run when
 * that subscriber unsubscribes.
 */
package app.rx.util;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.BooleanSubscription;

public final class DoOnUnsubscribeOperator implements Observable.Operator<Object, Object> {
    public final Action0 action;

    public DoOnUnsubscribeOperator(Action0 action) {
        this.action = action;
    }

    @Override
    public Subscriber<? super Object> call(Subscriber<? super Object> subscriber) {
        Subscriber result = subscriber;

        // BooleanSubscription runs the action at most once, however often unsubscribe is called.
        result.add(BooleanSubscription.create(action));
        return result;
    }
}
