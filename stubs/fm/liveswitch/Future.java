/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package fm.liveswitch;

import app.media.Transform;

/**
 * A result that comes later. c, b and e are the renamed then, fail and waitForResult.
 */
public interface Future<T> {

    Future<T> then(IAction1<T> resolveHandler, IAction1<Exception> rejectHandler);

    Future<T> fail(IAction1<Exception> rejectHandler);

    <R> Future<R> thenChain(Transform<T, Future<R>> resolveHandler, IAction1<Exception> rejectHandler);

    T waitForResult(int timeout);

    default Future<T> then(IAction1<T> resolveHandler) {
        return then(resolveHandler, null);
    }

    default Future<T> c(IAction1<T> resolveHandler, IAction1<Exception> rejectHandler) {
        return then(resolveHandler, rejectHandler);
    }

    default Future<T> b(IAction1<Exception> rejectHandler) {
        return fail(rejectHandler);
    }

    default T e(int timeout) {
        return waitForResult(timeout);
    }
}
