package app.rx.util;

import com.yheriatovych.tornezo.Cursor;

import rx.Emitter;
import rx.functions.Action1;

/**
 * Cancelling the emitter detaches the observer through StoreSubscription.
 */
public final class StoreSubscribeAction implements Action1<Emitter> {
    public final Cursor cursor;

    public StoreSubscribeAction(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public void call(Emitter emitter) {
        h.s.a.g_2 observer = new EmitterObserver(emitter);
        // The observer is attached before getState is read, so no change between the two steps is
        // missed, though one value may repeat.
        h.s.a.c storeSubscription = cursor.a(observer);

        // Emit the current state right away, then every change
        observer.a(cursor.getState());
        emitter.b(new StoreSubscription(storeSubscription));
    }
}
