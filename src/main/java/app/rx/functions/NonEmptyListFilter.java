/*
 * Shared stateless filter that passes only non-empty lists; a null list throws from isEmpty.
 */
package app.rx.functions;

import java.util.List;

import rx.functions.Func1;

public final class NonEmptyListFilter implements Func1<List, Boolean> {
    public static final NonEmptyListFilter INSTANCE = new NonEmptyListFilter();
    @Override
    public final Boolean call(List list) {
        return !list.isEmpty();
    }
}
