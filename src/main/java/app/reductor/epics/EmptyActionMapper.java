package app.reductor.epics;

import rx.functions.Func1;

import rx.Observable;

public final class EmptyActionMapper implements Func1 {

    public static final EmptyActionMapper INSTANCE = new EmptyActionMapper();

    @Override
    public final Object call(Object o) {
        // Ignores its input and always returns Observable.empty(). It holds no state, so INSTANCE is shared.
        return Observable.empty();
    }
}
