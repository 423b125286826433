/*
 * Connect options adding success and failure callbacks that take a DefaultSession or an
 * ErrorResponse.
 */
package app.media;

import fm.liveswitch.IAction1;

public class ConnectOptions extends app.media.ConnectOptionsBase {
    public IAction1<DefaultSession> onSuccess;
    public IAction1<ErrorResponse> onFailure;
}
