/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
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
