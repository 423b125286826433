/*
 * Maps any input, whatever its type or value, to null; one stateless instance is shared.
 */
package app.schedule.registration.filters;

import rx.functions.Func1;

public final class IgnoreErrorToNull implements Func1 {
    public static final IgnoreErrorToNull INSTANCE = new IgnoreErrorToNull();

    @Override
    public final Object call(Object obj) {
        return null;
    }
}
