/*
 * Callback for a failed handshake send. Under the socket's lock it clears the connecting flag and
 * reports the failure with no status code, wrapping ex, which must be non-null, with its message.
 */
package app.media;

public class HandshakeFailureHandler implements BiCallback<Exception, Boolean> {
  public final WebSocket socket;

  public HandshakeFailureHandler(WebSocket socket) {
    this.socket = socket;
  }

  @Override
  public void invoke(Exception ex, Boolean fin) {
    WebSocket socket = this.socket;
    synchronized (socket.lock) {
      socket.connecting = false;
      socket.handleFailure(socket.connectArgs, WebSocketStatusCode.NoStatus,
          new Exception(StringUtil2.format("Could not send handshake request. {0}", ex.getMessage()), ex));
    }
  }

  @Override
  public String getId() {
    return "fm.liveswitch.WebSocket.handshakeSendFailure";
  }
}
