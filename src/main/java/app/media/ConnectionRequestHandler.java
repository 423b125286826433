/*
 * Callback that takes a SessionDescription offer and passes it to processOffer on the connection's
 * p member. Success and failure handlers each receive this handler, through which they can reach
 * the connection, the promise and the stored request.
 */
package app.media;

import fm.liveswitch.IAction1;
import fm.liveswitch.ManagedConnection;
import fm.liveswitch.Promise;

public class ConnectionRequestHandler implements IAction1 {
    public final ManagedConnection connection;
    public final Promise promise;
    public final SessionDescription request;

    @Override
    public void invoke(Object obj) {
        SessionDescription offer = (SessionDescription) obj;
        this.connection.p.processOffer(offer).then(new ConnectionRequestSuccessHandler(this), new ConnectionRequestFailureHandler(this));
    }

    public ConnectionRequestHandler(ManagedConnection managedConnection, SessionDescription sessionDescription, Promise promise) {
        this.connection = managedConnection;
        this.request = sessionDescription;
        this.promise = promise;
    }
}
