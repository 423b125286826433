/*
 * Passes only non-zero integers, dropping zero counts; a null value would throw on unboxing.
 */
package app.adapters.bookmarks;

import rx.functions.Func1;

public final class NonZeroFilter implements Func1<Integer, Boolean> {
    public static final NonZeroFilter INSTANCE = new NonZeroFilter();

    @Override
    public Boolean call(Integer feature) {
        return feature.intValue() != 0;
    }
}
