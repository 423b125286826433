/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/**
 * A signalling message to the gateway.
 */
public class Message2 {
    public final String type;
    public String connectionType;
    public String channelId;
    public String sdp;
    public String connectionId;
    public String gatewayId;
    public String signalPortId;
    public String sessionId;
    public String remoteConnectionId;

    public Message2(String type) {
        this.type = type;
    }
    public Object name;
    public Object toJson() { return null; }
    public static Message2 fromJson(String name) { return null; }
    public Object payload;
    public Object messageType;
    public Object channel;
}
