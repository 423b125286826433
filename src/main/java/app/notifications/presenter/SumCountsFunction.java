/*
 * Combiner that adds a new messages count and a new notifications count; for example, 2 and 5 give
 * 7.
 */
package app.notifications.presenter;

import rx.functions.Func2;

public final class SumCountsFunction implements Func2<Integer, Integer, Integer> {

    public static final SumCountsFunction INSTANCE = new SumCountsFunction();

    @Override
    public Integer call(Integer newMessages, Integer newNotifications) {
        // Unboxing makes a null input throw, and int addition wraps on overflow.
        return newMessages + newNotifications;
    }
}
