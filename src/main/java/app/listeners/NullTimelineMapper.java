/*
 * Turns any throwable into a null result and discards the error; one stateless instance is shared.
 */
package app.listeners;

import rx.functions.Func1;

public final class NullTimelineMapper implements Func1<Throwable, Object> {
    public static final NullTimelineMapper instance = new NullTimelineMapper();

    @Override
    public final Object call(Throwable throwable) {
        return null;
    }
}
