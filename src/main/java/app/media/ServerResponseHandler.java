/*
 * Named callback that routes STUN server responses to
 * IceDatagramSocketManager.processServerResponse for the manager it holds.
 */
package app.media;

public class ServerResponseHandler implements IdentifiedAction {
  public final IceDatagramSocketManager manager;
  
  public ServerResponseHandler(IceDatagramSocketManager manager) {
    this.manager = manager;
  }
  
  public void invoke(Object response) {
    StunResponse stunResponse = (StunResponse)response;
    IceDatagramSocketManager.processServerResponse(this.manager, stunResponse);
  }
  
  /**
   * Returns a fixed id, identical for every instance.
   */
  public String getId() {
    return "fm.liveswitch.IceDatagramSocketManager.processServerResponse";
  }
}
