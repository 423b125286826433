/*
 * Predicate that is true for any list not containing the item given at construction, compared with
 * equals.
 */
package app.rx.util;

import java.util.List;

import rx.functions.Func1;

public final class NotInListFilterFunc implements Func1<List<Object>, Boolean> {
    public final Object item;

    public NotInListFilterFunc(Object item) {
        this.item = item;
    }

    @Override
    public Boolean call(List<Object> objects) {
        return !objects.contains(item);
    }
}
