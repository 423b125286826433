/*
 * Rx predicate that keeps only non-empty strings.
 */
package app.ui.fragments.actions;

import android.text.TextUtils;

import rx.functions.Func1;

public final class NonEmptyTextFilter implements Func1 {
    public static final NonEmptyTextFilter INSTANCE = new NonEmptyTextFilter();

    @Override
    public final Object call(Object text) {
        // TextUtils.isEmpty treats both null and "" as empty, so both are dropped.
        return Boolean.valueOf(!TextUtils.isEmpty((String) text));
    }
}
