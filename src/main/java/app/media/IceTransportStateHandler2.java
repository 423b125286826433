/*
 * Routes each IceTransport event to Connection.processIceTransportStateChange with the connection
 * captured at construction, and getId returns a fixed string naming that target.
 */
package app.media;

public class IceTransportStateHandler2 implements IdentifiedAction {
  public final Connection connection;

  public IceTransportStateHandler2(Connection connection) {
    this.connection = connection;
  }

  @Override
  public void invoke(Object e) {
    IceTransport transport = (IceTransport) e;
    Connection.processIceTransportStateChange(connection, transport);
  }

  @Override
  public String getId() {
    return "fm.liveswitch.Connection.processIceTransportStateChange";
  }
}
