/*
 * Shared predicate that unboxes an Integer and tells whether it is zero; a null throws.
 */
package app.listeners;

import rx.functions.Func1;

public final class ZeroCheckFunc implements Func1 {
    public static final ZeroCheckFunc instance = new ZeroCheckFunc();

    @Override
    public final Object call(final Object it) {
        return ((int) it) == 0;
    }
}
