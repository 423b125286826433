/*
 * Named callback that forwards an ICE transport's state change to Connection.onIceStateChanged for
 * the connection it holds.
 */
package app.media;

public class IceTransportStateHandler implements IdentifiedAction {
  public final Connection connection;
  
  public IceTransportStateHandler(Connection connection) {
    this.connection = connection;
  }
  
  public void invoke(Object transport) {
    IceTransport iceTransport = (IceTransport)transport;
    Connection.onIceStateChanged(this.connection, iceTransport);
  }
  
  /**
   * Returns a fixed id, identical for every instance.
   */
  public String getId() {
    return "fm.liveswitch.Connection.processIceTransportStateChange";
  }
}
