/*
 * Returns a new list holding the second list's items that do not appear in the first.
 */
package app.rx.util;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public final class ListDifferenceFunc implements Func1<List<List<?>>, List<?>> {
    public static final ListDifferenceFunc INSTANCE = new ListDifferenceFunc();

    @Override
    public List<?> call(List<List<?>> lists) {
        List<?> minus = lists.get(0), all = lists.get(1);
        ArrayList<?> items = new ArrayList<>(all);

        // removeAll drops every equal copy, so removing [a] from [a, b, a] leaves [b].
        items.removeAll(minus);
        return items;
    }
}
