/*
 * Ignores the incoming Long and returns the same stored value on every call, including null.
 */
package app.timeline;

import rx.functions.Func1;

public final class ConstantSupplier<T> implements Func1<Long, T> {
    public final T value;

    public ConstantSupplier(T value) {
        this.value = value;
    }

    @Override
    public T call(Long unusesd) {
        return value;
    }
}
