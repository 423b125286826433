package app.stream.rx;

import com.brivivel.android.app.data.Identifiable;

import java.util.concurrent.atomic.AtomicInteger;

import rx.functions.Func1;

public final class CountLimitFilter implements Func1 {
    public final Func1 filter;
    public final AtomicInteger counter;
    public final int limit;

    /**
     * The counter is shared and only grows. Items pass while the matches so far are at most limit.
     * With limit 2, the first two matches pass, and the third and everything after it fail.
     */
    @Override
    public final Object call(Object obj) {
        Func1 func1 = this.filter;
        AtomicInteger atomicInteger = this.counter;
        int i = this.limit;
        Identifiable identifiable = (Identifiable) obj;
        if (func1 == null || ((Boolean) func1.call(identifiable)).booleanValue()) {
            atomicInteger.incrementAndGet();
        }
        return Boolean.valueOf(atomicInteger.get() <= i);
    }

    public CountLimitFilter(Func1 func1, AtomicInteger atomicInteger, int i) {
        this.filter = func1;
        this.counter = atomicInteger;
        this.limit = i;
    }
}
