/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package fm.liveswitch;

/**
 * A STUN or TURN server: its URL (d), user name (e) and password (c); a and a() are its host (the address it
 * resolved to, once set), g() its port, b the addresses its host resolved to and c() the protocol pairs it
 * maps (none here).
 */
public class IceServer {
    public String d;
    public String e;
    public String c;
    public String a;
    public String[] b;
    private final String[] protocols = new String[0];

    public IceServer() {
    }

    public IceServer(String url) {
        this(url, null, null);
    }

    public IceServer(String url, String username, String password) {
        this.d = url;
        this.e = username;
        this.c = password;
        this.a = hostPort()[0];
    }

    public String getUrl() { return d; }
    public String getUsername() { return e; }
    public String getPassword() { return c; }

    public String a() { return a; }

    public int g() {
        String port = hostPort()[1];
        return port == null ? 3478 : Integer.parseInt(port);
    }

    public String[] c() { return protocols; }

    /** "turn:host:port?transport=udp" as its host and port. */
    private String[] hostPort() {
        String rest = d == null ? "" : d.substring(d.indexOf(':') + 1);
        int query = rest.indexOf('?');
        if (query >= 0) {
            rest = rest.substring(0, query);
        }
        int colon = rest.lastIndexOf(':');
        return colon < 0 || rest.endsWith("]") ? new String[] { rest, null } : new String[] { rest.substring(0, colon), rest.substring(colon + 1) };
    }
}
