/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/** A Bayeux session: the handshake's extensions, the server's data and dynamic properties. */
public class SessionBase extends DynamicObject {
    private KeyValueStore extensions = new KeyValueStore();
    public KeyValueStore serverData;

    public KeyValueStore getExtensions() {
        return extensions;
    }

    public void setSessionData(KeyValueStore data) {
        extensions = data == null ? new KeyValueStore() : data;
    }

    public void setServerData(KeyValueStore data) {
        serverData = data;
    }
}
