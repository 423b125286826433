/*
 * Maps any input, whatever its type or value, to null; one stateless instance is shared.
 */
package app.schedule.registration.filters;

import rx.functions.Func1;

public final class SwallowErrorToNull implements Func1 {
    public static final SwallowErrorToNull INSTANCE = new SwallowErrorToNull();

    @Override
    public final Object call(Object obj) {
        return null;
    }
}
