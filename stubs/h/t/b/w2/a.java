/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package h.t.b.w2;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import androidx.collection.LongSparseArray;

/** A webinar action's track item: where it happened, what, and its values by key. */
public class a {
    public final int source;
    public final int type;
    public final int feature;
    public final int event;
    public final SparseBooleanArray booleans;
    public final SparseIntArray ints;
    public final LongSparseArray<Long> longs;
    public final SparseArray strings;
    public final SparseArray sets;
    public final String extra;

    public a(int source, int type, int feature, int event, SparseBooleanArray booleans, SparseIntArray ints,
             LongSparseArray<Long> longs, SparseArray strings, SparseArray sets, String extra) {
        this.source = source;
        this.type = type;
        this.feature = feature;
        this.event = event;
        this.booleans = booleans;
        this.ints = ints;
        this.longs = longs;
        this.strings = strings;
        this.sets = sets;
        this.extra = extra;
    }
}
