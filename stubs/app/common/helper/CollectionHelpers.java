package app.common.helper;

import java.util.Collection;
import java.util.Collections;

/**
 * Collection helpers.
 */
public final class CollectionHelpers {
    private CollectionHelpers() {
    }

    public static <T> void addAll(Collection<T> target, Collection<? extends T> items) {
        target.addAll(items);
    }

    public static <T> void addArray(Collection<T> target, T[] items) {
        if (items != null) {
            Collections.addAll(target, items);
        }
    }
}
