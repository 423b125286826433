/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package fm.liveswitch;

/**
 * A client as the others in its channel see it. a, q, p and o are the renamed id, userId,
 * userAlias and tag.
 */
public class ClientInfo {
    public final String a;
    public final String q;
    public final String p;
    public final String o;
    private final String deviceId;
    private final String[] roles;

    public ClientInfo(String id, String userId, String deviceId, String userAlias, String tag, String[] roles) {
        this.a = id;
        this.q = userId;
        this.deviceId = deviceId;
        this.p = userAlias;
        this.o = tag;
        this.roles = roles;
    }

    public String getId() { return a; }
    public String getUserId() { return q; }
    public String getDeviceId() { return deviceId; }
    public String getUserAlias() { return p; }
    public String getTag() { return o; }
    public String[] getRoles() { return roles; }
    public String f;
    public String e;
    public String[] m;
}
