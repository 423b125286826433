/*
 * Named callback that forwards a DTLS transport's state change to
 * Connection.handleDtlsTransportState for the connection it was built with.
 */
package app.media;

public class DtlsTransportStateHandler implements IdentifiedAction {
  public final Connection connection;
  
  public DtlsTransportStateHandler(Connection connection) {
    this.connection = connection;
  }
  
  public void invoke(Object transport) {
    DtlsTransport dtlsTransport = (DtlsTransport)transport;
    Connection.handleDtlsTransportState(this.connection, dtlsTransport);
  }
  
  /**
   * Returns a fixed id, identical for every instance.
   */
  public String getId() {
    return "fm.liveswitch.Connection.processDtlsTransportStateChange";
  }
}
