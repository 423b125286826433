/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/**
 * The UDP sockets of ICE; nothing is sent here.
 */
public class IceDatagramSocketManager {
    public static void sendAllocateRequestTimedout(IceDatagramSocketManager manager, ConnectionMessage message) {
    }

    public static void sendServerAllocateStunMessage(IceDatagramSocketManager manager, ConnectionMessage message) {
    }

    public void sendStunMessage(StunRequest request) {
    }
    public static void processServerResponse(IceDatagramSocketManager manager, StunResponse stunResponse) {}
}
