/*
 * Routes each ConnectionStateChange event to Connection.processReliableDataChannelStateChange with
 * the connection captured at construction, and getId returns a fixed string naming that target.
 */
package app.media;

public class ReliableDataChannelStateHandler implements IdentifiedAction {
  public final Connection connection;

  public ReliableDataChannelStateHandler(Connection connection) {
    this.connection = connection;
  }

  @Override
  public void invoke(Object e) {
    ConnectionStateChange change = (ConnectionStateChange) e;
    Connection.processReliableDataChannelStateChange(connection, change);
  }

  @Override
  public String getId() {
    return "fm.liveswitch.Connection.processReliableDataChannelStateChange";
  }
}
