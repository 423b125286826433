/*
 * Failure callback for a close message. It logs the received Exception with a fixed message, then
 * calls j(null) on the stored promise.
 */
package app.media;

import fm.liveswitch.IAction1;
import fm.liveswitch.ManagedConnection;
import fm.liveswitch.Promise;

import java.util.Objects;

public class CloseMessageHandler implements IAction1 {
    public final ManagedConnection connection;

    public final Promise promise;

    public CloseMessageHandler(ManagedConnection aThis, Promise aPromise) {
        this.connection = aThis;
        this.promise = aPromise;
    }

    @Override
    public void invoke(Object aParameter) {
        // The argument must be an Exception, or the cast throws.
        Exception ex = (Exception) aParameter;
        ManagedConnection.G.b("Could not send close message.", ex);
        // If connection.e is null, this throws NullPointerException and the promise is never
        // reached.
        Objects.requireNonNull(this.connection.e);
        this.promise.j(null);
    }
}
