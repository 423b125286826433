/*
 * Forwards each ConnectionMessage event to IceDatagramSocketManager.sendAllocateRequestTimedout
 * together with the manager captured at construction, and getId returns a fixed string naming that
 * target.
 */
package app.media;

public class AllocateTimeoutHandler implements IdentifiedAction {
  public final IceDatagramSocketManager socketManager;

  public AllocateTimeoutHandler(IceDatagramSocketManager socketManager) {
    this.socketManager = socketManager;
  }

  @Override
  public void invoke(Object e) {
    // Any argument that is not a ConnectionMessage throws ClassCastException here.
    ConnectionMessage msg = (ConnectionMessage) e;
    IceDatagramSocketManager.sendAllocateRequestTimedout(socketManager, msg);
  }

  @Override
  public String getId() {
    return "fm.liveswitch.IceDatagramSocketManager.sendAllocateRequestTimedout";
  }
}
