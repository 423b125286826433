/*
 * Failure callback for sending a register message. It passes the client's u field, a fixed message
 * and the response's error to Client.x.o, then passes the same error to promise.a.
 */
package app.media;

import fm.liveswitch.Client;
import fm.liveswitch.IAction1;
import fm.liveswitch.Promise;

public class RegisterFailureHandler implements IAction1 {
    public final Client client;
    public final Promise promise;

    public RegisterFailureHandler(Client client, Promise promise)
    {
        this.client = client;
        this.promise = promise;
    }

    @Override
    public void invoke(Object resObj)
    {
        ErrorResponse response = (ErrorResponse) resObj;
        Client.x.o(this.client.u, "Could not send register message.", response.error);
        this.promise.a(response.error);
    }
}
