/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/** Reads one field of a gateway message from its JSON text; fields it doesn't know are passed over. */
public class MessageParseFailureHandler implements Action32 {
    @Override
    public void invoke(Object target, Object name, Object valueJson) {
        Message2 message = (Message2) target;
        String json = (String) valueJson;
        String value = JsonUtility.deserializeString(json);
        switch ((String) name) {
            case "type": message.type = value; message.name = value; message.messageType = value; break;
            case "channelId": message.channelId = value; message.channel = value; break;
            case "connectionId": message.connectionId = value; break;
            case "remoteConnectionId": message.remoteConnectionId = value; break;
            case "sdp": message.sdp = value; break;
            case "payload": message.payload = JsonUtility.deserializeRaw(json); break;
            default: break;
        }
    }
}
