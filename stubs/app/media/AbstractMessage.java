/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/** A Bayeux message's common part: its extensions (where the server's payload rides), data, error and outcome. */
public class AbstractMessage {
    public boolean validate = true;
    public boolean isDirty;
    public MutableHolder<java.util.Date> timestamp = new MutableHolder<>();
    public String error;
    public boolean successful;
    private String dataJson;
    private KeyValueStore extensions = new KeyValueStore();

    public KeyValueStore getExtensions() {
        return extensions;
    }

    public void setExtensions(KeyValueStore value) {
        extensions = value == null ? new KeyValueStore() : value;
        isDirty = true;
    }

    public KeyValueStore getPayload() {
        return extensions;
    }

    public String getData() {
        return dataJson;
    }

    public void setDataJson(String json) {
        dataJson = json;
        isDirty = true;
    }

    public void setError(String text) {
        error = text;
        isDirty = true;
    }

    public void setSuccessful(boolean value) {
        successful = value;
        isDirty = true;
    }

    public void setIsDirty(boolean value) {
        isDirty = value;
    }
}
