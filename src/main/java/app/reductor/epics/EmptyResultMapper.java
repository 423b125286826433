package app.reductor.epics;

import rx.functions.Func1;

import rx.Observable;

/**
 * Ignores its input and always returns Observable.empty(). It holds no state, so one shared instance is enough.
 */
public final class EmptyResultMapper implements Func1 {

    public static final EmptyResultMapper INSTANCE = new EmptyResultMapper();

    @Override
    public final Object call(Object o) {
        return Observable.empty();
    }
}
