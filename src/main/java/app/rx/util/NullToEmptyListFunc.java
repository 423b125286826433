/*
 * Replaces a null list with an immutable empty list and passes any other list through as is.
 */
package app.rx.util;

import java.util.Collections;
import java.util.List;

import rx.functions.Func1;

public final class NullToEmptyListFunc implements Func1<List, List> {
    public static final NullToEmptyListFunc INSTANCE = new NullToEmptyListFunc();

    @Override
    public List call(List list) {
        return list == null ? Collections.emptyList() : list;
    }
}
