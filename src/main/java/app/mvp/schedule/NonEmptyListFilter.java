/*
 * Predicate that lets a list through only when it has at least one element, so later steps never
 * receive an empty list.
 */
package app.mvp.schedule;

import java.util.Collection;
import java.util.List;

import rx.functions.Func1;

public final class NonEmptyListFilter<T, R> implements Func1 {
    public static final NonEmptyListFilter INSTANCE = new NonEmptyListFilter<>();

    @Override
    public Object call(Object o) {
        Collection list = (List) o;
        return !list.isEmpty();
    }
}
