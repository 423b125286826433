/*
 * Ignores its input, calls the supplier for a fresh stream on each call, and collects that stream
 * into one list.
 */
package app.rx.util;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

public final class FlatSupplierFunc implements Func1<Object, Observable<?>> {
    public final Func0 supplier;

    public FlatSupplierFunc(Func0 supplier) {
        this.supplier = supplier;
    }

    @Override
    public Observable<?> call(Object o) {
        return ((Observable) this.supplier.call()).toList();
    }
}
