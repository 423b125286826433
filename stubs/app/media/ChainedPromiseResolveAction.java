/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import fm.liveswitch.Future;
import fm.liveswitch.IAction1;
import fm.liveswitch.Promise;

/**
 * Runs the transform on the result and settles the next promise as the future it returns settles.
 */
public class ChainedPromiseResolveAction<T, R> implements IAction1<T> {
    private final Transform<T, Future<R>> resolveHandler;
    private final Promise<R> nextPromise;

    public ChainedPromiseResolveAction(Promise<T> sourcePromise, Transform<T, Future<R>> resolveHandler, Promise<R> nextPromise) {
        this.resolveHandler = resolveHandler;
        this.nextPromise = nextPromise;
    }

    @Override
    public void invoke(T value) {
        Future<R> future;
        try {
            future = resolveHandler.invoke(value);
        } catch (Exception e) {
            nextPromise.reject(e);
            return;
        }
        future.then(nextPromise::resolve, nextPromise::reject);
    }
}
