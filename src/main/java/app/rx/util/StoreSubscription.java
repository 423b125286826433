package app.rx.util;

import h.s.a.i_2;

/**
 * The subscription must be the i_2 returned by cursor.a, or the cast fails.
 */
public final class StoreSubscription implements s.x.b {
    public final h.s.a.c subscription;

    public StoreSubscription(h.s.a.c subscription) {
        this.subscription = subscription;
    }

    @Override
    public void cancel() {
        i_2 storeSubscription = (i_2) subscription;
        storeSubscription.a.c.remove(storeSubscription.b);
    }
}
