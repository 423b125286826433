/*
 * Filter predicate that keeps only non-null items; one shared instance serves all uses.
 */
package app.rx.util;

import rx.functions.Func1;

public final class NonNullFilterFunc implements Func1<Object, Boolean> {
    public static final NonNullFilterFunc INSTANCE = new NonNullFilterFunc();

    @Override
    public Boolean call(Object o) {
        return o != null;
    }
}
