/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package fm.liveswitch;

/**
 * An upstream connection as the others in its channel see it. a, f, w and n are the renamed id,
 * clientId, userId and mediaId; m() tells whether it sends audio, r() is its video (null without);
 * B() is its JSON and s(other) whether both describe the same connection.
 */
public class ConnectionInfo {
    public final String a;
    public final String f;
    public final String n;
    public String connectionId;
    public String gatewayId;
    public String signalPortId;
    public String sessionId;
    public final String w;
    private final String deviceId;
    private final String tag;
    private final boolean hasAudio;
    private final boolean hasVideo;

    /** An empty one, for the SDK's deserializer to fill. */
    public ConnectionInfo() {
        this(null, null, null, null, null, null, false, false);
    }

    public ConnectionInfo(String id, String clientId, String userId, String deviceId, String mediaId, String tag,
                          boolean hasAudio, boolean hasVideo) {
        this.a = id;
        this.f = clientId;
        this.w = userId;
        this.deviceId = deviceId;
        this.n = mediaId;
        this.tag = tag;
        this.hasAudio = hasAudio;
        this.hasVideo = hasVideo;
    }

    public String getId() { return a; }
    public String getClientId() { return f; }
    public String getUserId() { return w; }
    public String getDeviceId() { return deviceId; }
    public String getMediaId() { return n; }
    public String getTag() { return tag; }

    public boolean m() { return hasAudio; }

    public String r() { return hasVideo ? "video" : null; }

    public boolean s(ConnectionInfo other) {
        return other != null && a.equals(other.a);
    }

    public String B() {
        return "{\"id\":\"" + a + "\",\"clientId\":\"" + f + "\",\"mediaId\":\"" + n + "\",\"hasAudio\":" + hasAudio
                + ",\"hasVideo\":" + hasVideo + "}";
    }
    public String v;
    public String k;
    public String j_4;
    public String h;
    public String[] g;
    public String s;
}
