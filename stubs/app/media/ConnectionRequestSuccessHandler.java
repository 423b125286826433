/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import fm.liveswitch.IAction1;

/**
 * Hands the answer on to the request's promise.
 */
public class ConnectionRequestSuccessHandler implements IAction1 {
    public ConnectionRequestHandler connectionRequestHandler;

    public ConnectionRequestSuccessHandler(ConnectionRequestHandler connectionRequestHandler) {
        this.connectionRequestHandler = connectionRequestHandler;
    }

    @Override
    public void invoke(Object value) {
        connectionRequestHandler.promise.resolve(value);
    }
}
