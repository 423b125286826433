/*
 * Comparator that extracts a Comparable key from each side with keyFunc and compares the keys, so
 * items sort in their keys' order.
 */
package app.rx.functions;

import java.util.Comparator;

import rx.functions.Func1;

public final class KeyComparator<T, K extends Comparable> implements Comparator<T> {
    public final Func1<T, K> keyFunc;
    public KeyComparator(Func1<T, K> keyFunc) {
        this.keyFunc = keyFunc;
    }
    @Override
    public final int compare(T lhs, T rhs) {
        final Func1<T, K> keyFunc = this.keyFunc;
        return keyFunc.call(lhs).compareTo(keyFunc.call(rhs));
    }
}
