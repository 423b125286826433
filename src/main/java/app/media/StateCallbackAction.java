/*
 * An IAction1 that ignores its argument and calls handleCallback on the stored media connection.
 */
package app.media;

import fm.liveswitch.IAction1;

public class StateCallbackAction implements IAction1<Object> {
    public final MediaConnection mediaConnection;

    public StateCallbackAction(MediaConnection mediaConnection) {
        this.mediaConnection = mediaConnection;
    }

    @Override
    public void invoke(Object obj) {
        this.mediaConnection.handleCallback();
    }
}
