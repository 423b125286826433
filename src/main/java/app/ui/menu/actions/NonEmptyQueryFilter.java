/*
 * Rx predicate that keeps only non-empty query strings.
 */
package app.ui.menu.actions;

import android.text.TextUtils;

import rx.functions.Func1;

public final class NonEmptyQueryFilter implements Func1 {
    public static final NonEmptyQueryFilter INSTANCE = new NonEmptyQueryFilter();

    @Override // rx.functions.Func1
    public final Object call(Object query) {
        // Null and "" both count as empty and are filtered out.
        return Boolean.valueOf(!TextUtils.isEmpty((String) query));
    }
}
