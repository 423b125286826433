/*
 * Named callback that routes STUN responses to IceTransport.processStunResponse for the transport
 * it holds.
 */
package app.media;

public class StunResponseHandler implements IdentifiedAction {
  public final IceTransport transport;
  
  public StunResponseHandler(IceTransport transport) {
    this.transport = transport;
  }
  
  public void invoke(Object response) {
    StunResponse stunResponse = (StunResponse)response;
    IceTransport.processStunResponse(this.transport, stunResponse);
  }
  
  /**
   * Returns a fixed id, identical for every instance.
   */
  public String getId() {
    return "fm.liveswitch.IceTransport.processStunResponse";
  }
}
