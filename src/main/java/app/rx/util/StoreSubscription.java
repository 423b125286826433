package app.rx.util;

import com.yheriatovych.reductor.Cancelable;

/**
 * Ends a store subscription: the listener that cursor.subscribe registered is removed from the
 * store.
 */
public final class StoreSubscription implements rx.functions.Cancellable {
    public final Cancelable subscription;

    public StoreSubscription(Cancelable subscription) {
        this.subscription = subscription;
    }

    @Override
    public void cancel() {
        subscription.cancel();
    }
}
