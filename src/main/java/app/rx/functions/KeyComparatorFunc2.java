/*
 * Same key-based comparison as KeyComparator but shaped as a Func2 returning a boxed Integer, for
 * Rx operators that take a sort function.
 */
package app.rx.functions;

import rx.functions.Func1;
import rx.functions.Func2;

public final class KeyComparatorFunc2<T, K extends Comparable> implements Func2<T, T, Integer> {
    public final Func1<T, K> keyFunc;
    public KeyComparatorFunc2(Func1<T, K> keyFunc) {
        this.keyFunc = keyFunc;
    }
    @Override
    public final Integer call(T lhs, T rhs) {
        final Func1<T, K> keyFunc = this.keyFunc;
        return keyFunc.call(lhs).compareTo(keyFunc.call(rhs));
    }
}
