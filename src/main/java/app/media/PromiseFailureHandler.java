/*
 * Failure callback that rejects the stored promise with the exception it receives; the connection
 * parameter is not stored.
 */
package app.media;

import fm.liveswitch.IAction1;
import fm.liveswitch.ManagedConnection;
import fm.liveswitch.Promise;

public class PromiseFailureHandler implements IAction1 {

    public final Promise promise;

    public PromiseFailureHandler(ManagedConnection connection, Promise promise) {
        this.promise = promise;
    }

    @Override
    public void invoke(Object o) {
        // The argument must be an Exception, or this cast throws.
        Exception t = (Exception) o;
        promise.reject(t);
    }

}
