/*
 * Turns each Reductor store state change into an item on the wrapped RxJava emitter; it never
 * completes or fails that emitter.
 */
package app.rx.util;

import com.yheriatovych.reductor.StateChangeListener;

import rx.Emitter;

public final class EmitterObserver implements StateChangeListener {
    public final Emitter emitter;

    public EmitterObserver(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onStateChanged(Object state) {
        emitter.onNext(state);
    }
}
