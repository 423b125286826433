/*
 * Subscribe action that feeds a Reductor cursor's states into an RxJava emitter, and cancels the
 * cursor subscription when the emitter is cancelled.
 */
package app.rx.util;

import com.yheriatovych.reductor.Cancelable;
import com.yheriatovych.reductor.Cursor;
import com.yheriatovych.reductor.StateChangeListener;

import rx.Emitter;
import rx.functions.Action1;

public final class StoreSubscribeAction implements Action1<Emitter> {
    public final Cursor cursor;

    public StoreSubscribeAction(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public void call(Emitter emitter) {
        StateChangeListener observer = new EmitterObserver(emitter);
        // Subscribing before reading the current state means a change made in between is not
        // missed.
        Cancelable storeSubscription = cursor.subscribe(observer);

        // Emit the current state right away, then every change
        observer.onStateChanged(cursor.getState());
        emitter.setCancellation(new StoreSubscription(storeSubscription));
    }
}
