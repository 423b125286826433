/*
 * Callback for connection signalling state changes that calls the captured managed connection's G
 * method, ignoring the event argument; getId returns a fixed identifier.
 */
package app.media;

import fm.liveswitch.ILog;
import fm.liveswitch.ManagedConnection;

public class ConnectionSignallingHandler implements IdentifiedAction<Connection> {
  public final ManagedConnection connection;

  public ConnectionSignallingHandler(ManagedConnection connection) {
    this.connection = connection;
  }

  @Override
  public void invoke(Connection evt) {
    ILog log = ManagedConnection.G;
    this.connection.G();
  }

  @Override
  public String getId() {
    return "fm.liveswitch.ManagedConnection.internalConnection_OnSignallingStateChange";
  }
}
