/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Sorting and conversion of the SDK's lists.
 */
public class BaseDataStructureKt {
    /** Sorts the list by a comparer that gives an Ordering. */
    public static void sort(ArrayList<?> list, PairFunction comparer) {
        sortRange(list, 0, list.size() - 1, comparer);
    }

    /** Sorts the items from index first to index last, both included. */
    public static void sortRange(ArrayList<?> list, int first, int last, PairFunction comparer) {
        if (last <= first) {
            return;
        }
        List<Object> range = ((List<Object>) list).subList(first, last + 1);
        range.sort((Comparator<Object>) (x, y) -> ((Ordering) comparer.invoke(x, y)).ordinal() - Ordering.Zero.ordinal());
    }

    public static long[] toLongArray(ArrayList<Long> list) {
        long[] array = new long[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }
        return array;
    }
}
