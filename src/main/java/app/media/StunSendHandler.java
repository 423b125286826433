/*
 * A named callback that hands each StunRequest to the held IceDatagramSocketManager's
 * sendStunMessage. getId returns a fixed string that identifies that target method.
 */
package app.media;

public class StunSendHandler implements IdentifiedAction<StunRequest>
{
    public final IceDatagramSocketManager socketManager;

    public StunSendHandler(IceDatagramSocketManager socketManager) {
        this.socketManager = socketManager;
    }

    @Override
    public void invoke(StunRequest request) {
        socketManager.sendStunMessage(request);
    }

    @Override
    public String getId() {
        return "fm.liveswitch.IceDatagramSocketManager.sendStunMessage";
    }
}
