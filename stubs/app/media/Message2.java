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
    public String type;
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
        this.name = type;
        this.messageType = type;
    }
    /** The message's type under the names its readers use, and its channel's id. */
    public String name;
    public String messageType;
    public String channel;
    /** The payload's JSON text. */
    public String payload;

    public String toJson() {
        java.util.HashMap<String, String> fields = new java.util.HashMap<>();
        fields.put("type", JsonUtility.serializeString(type));
        fields.put("channelId", JsonUtility.serializeString(channelId));
        fields.put("connectionId", JsonUtility.serializeString(connectionId));
        fields.put("remoteConnectionId", JsonUtility.serializeString(remoteConnectionId));
        fields.put("sdp", JsonUtility.serializeString(sdp));
        fields.put("payload", payload == null ? "null" : payload);
        return JsonUtility.serializeObject(this, new fm.liveswitch.IAction2() {
            @Override
            public void invoke(Object message, Object map) {
                ((java.util.HashMap<String, String>) map).putAll(fields);
            }
        });
    }

    public static Message2 fromJson(String json) {
        return StatsConverter.deserializeObject(json, new MessageReader(), new MessageParseFailureHandler());
    }
}
