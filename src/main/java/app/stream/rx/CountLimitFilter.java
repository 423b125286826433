/*
 * Passes items while a running count stays within a limit. The count rises for each item that the
 * optional filter accepts, or for every item when the filter is null. Items the filter rejects
 * still pass as long as the count is within the limit.
 */
package app.stream.rx;

import com.brivivel.android.app.data.Identifiable;

import java.util.concurrent.atomic.AtomicInteger;

import rx.functions.Func1;

public final class CountLimitFilter implements Func1 {
    public final Func1 filter;
    public final AtomicInteger counter;
    public final int limit;

    @Override
    public final Object call(Object item) {
        Func1 filter = this.filter;
        AtomicInteger counter = this.counter;
        int limit = this.limit;
        Identifiable identifiable = (Identifiable) item;
        if (filter == null || ((Boolean) filter.call(identifiable)).booleanValue()) {
            counter.incrementAndGet();
        }
        // Example with a limit of 2 and every item matching: the counts are 1, 2 and 3, giving
        // true, true and false. The counter is never reset here, so each pass needs a fresh one.
        return Boolean.valueOf(counter.get() <= limit);
    }

    public CountLimitFilter(Func1 filter, AtomicInteger counter, int limit) {
        this.filter = filter;
        this.counter = counter;
        this.limit = limit;
    }
}
