/*
 * Returns the boxed Integer 0 for any input of any type; one shared stateless instance.
 */
package app.activity.rx;

import rx.functions.Func1;

public final class IgnoreErrorAsZero implements Func1 {
    public static final IgnoreErrorAsZero INSTANCE = new IgnoreErrorAsZero();

    @Override
    public Object call(Object throwable) {
        return 0;
    }
}
