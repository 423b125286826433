package com.brivivel.android.app.utils;

import com.github.andrewoma.dexx.collection.List;

/**
 * Helpers on the store's immutable lists.
 */
public final class FunctionalUtils {

    private FunctionalUtils() {
    }

    /**
     * A new list: the items of the list, then the items; the list itself is left as it is.
     */
    public static <T> List<T> appendAll(List<T> list, Iterable<? extends T> items) {
        for (T item : items) {
            list = list.append(item);
        }
        return list;
    }
}
