/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

public class AbstractMessage {
    public Object getExtensions() { return null; }
    public Object validate;
    public void setError(String text) {}
    public void setSuccessful(boolean booleanValue) {}
    public NullableValue timestamp;
    public void setIsDirty(boolean booleanValue) {}
    public Object sessionId;
    public Object getPayload() { return null; }
    public Object transportTypes;
    public boolean getData() { return false; }
    public Object error;
    public boolean successful;
    public void setDataJson(String text) {}
    public void setExtensions(Object value) {}
}
