package app.activity.rx;

import rx.functions.Func1;

public final class IgnoreErrorAsFalse implements Func1 {
    public static final IgnoreErrorAsFalse INSTANCE = new IgnoreErrorAsFalse();

    @Override
    public Object call(Object throwable) {
        // Every throwable, including null, maps to Boolean false.
        return false;
    }
}
