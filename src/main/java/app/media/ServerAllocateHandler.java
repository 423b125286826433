/*
 * Callback bound to an IceDatagramSocketManager. It passes each ConnectionMessage to
 * sendServerAllocateStunMessage, and getId returns a fixed identifier string.
 */
package app.media;

public class ServerAllocateHandler implements IdentifiedAction
{
    public final IceDatagramSocketManager socketManager;

    public ServerAllocateHandler(IceDatagramSocketManager aThis)
    {
        this.socketManager = aThis;
    }

    public void invoke(Object aParameter)
    {
        // The argument must be a ConnectionMessage, or the cast throws.
        ConnectionMessage message = (ConnectionMessage)aParameter;
        IceDatagramSocketManager.sendServerAllocateStunMessage(this.socketManager, message);
    }

    public String getId()
    {
        return "fm.liveswitch.IceDatagramSocketManager.sendServerAllocateStunMessage";
    }
}
