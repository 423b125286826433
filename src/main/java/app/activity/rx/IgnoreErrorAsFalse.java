/*
 * Maps any Throwable to false, so a Boolean stream can end with a value instead of an error; one
 * shared stateless instance.
 */
package app.activity.rx;

import rx.functions.Func1;

public final class IgnoreErrorAsFalse implements Func1<Throwable, Boolean> {
    public static final IgnoreErrorAsFalse INSTANCE = new IgnoreErrorAsFalse();

    @Override
    public Boolean call(Throwable throwable) {
        return false;
    }
}
