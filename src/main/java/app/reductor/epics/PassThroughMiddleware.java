/*
 * Middleware that returns the next dispatcher unchanged, so adding it to a store leaves action
 * dispatch as it was.
 */
package app.reductor.epics;

import com.yheriatovych.reductor.Dispatcher;
import com.yheriatovych.reductor.Middleware;
import com.yheriatovych.reductor.Store;

public final class PassThroughMiddleware implements Middleware {

    public static final PassThroughMiddleware INSTANCE = new PassThroughMiddleware();

    @Override
    public Dispatcher create(final Store store, final Dispatcher dispatcher) {
        return dispatcher;
    }
}
