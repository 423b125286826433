/*
 * Callback that passes a gatherer state change to Connection's static handler, together with the
 * connection captured at construction; getId returns a fixed identifier.
 */
package app.media;

public class GathererStateHandler implements IdentifiedAction<IceGatherer> {
  public final Connection connection;

  public GathererStateHandler(Connection connection) {
    this.connection = connection;
  }

  @Override
  public void invoke(IceGatherer gatherer) {
    // process gatherer state change
    Connection.onGathererStateChanged(connection, gatherer);
  }

  @Override
  public String getId() {
    return "fm.liveswitch.Connection.processGathererStateChange";
  }
}
