package app.timeline;

import rx.functions.Func1;

/**
 * Turns a timer tick into the payload given at construction, the value a source stands for
 * until it emits.
 */
public final class TimerTickMapper implements Func1 {
    public final Object payload;

    @Override
    public Object call(Object tick) {
        return payload;
    }

    public TimerTickMapper(Object payload) {
        this.payload = payload;
    }
}
