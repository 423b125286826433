/*
 * Forwards each ConnectionMessage event to IceStreamSocketManager.sendAllocateMessage together
 * with the manager captured at construction, and getId returns a fixed string naming that target.
 */
package app.media;

public class AllocateMessageHandler implements IdentifiedAction {
  public final IceStreamSocketManager socketManager;

  public AllocateMessageHandler(IceStreamSocketManager socketManager) {
    this.socketManager = socketManager;
  }

  @Override
  public void invoke(Object e) {
    // Any argument that is not a ConnectionMessage throws ClassCastException here.
    ConnectionMessage message = (ConnectionMessage) e;
    IceStreamSocketManager.sendAllocateMessage(socketManager, message);
  }

  @Override
  public String getId() {
    return "fm.liveswitch.IceStreamSocketManager.sendAllocateMessage";
  }
}
