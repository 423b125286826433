package app.tornezo.epics;

import com.yheriatovych.tornezo.Dispatcher;
import com.yheriatovych.tornezo.Middleware;
import com.yheriatovych.tornezo.Store;

/**
 * Returns the next dispatcher unchanged, so adding this middleware leaves dispatch behaviour as it
 * is.
 */
public final class PassThroughMiddleware implements Middleware {

    public static final PassThroughMiddleware INSTANCE = new PassThroughMiddleware();

    @Override
    public Dispatcher create(final Store store, final Dispatcher dispatcher) {
        return dispatcher;
    }
}
