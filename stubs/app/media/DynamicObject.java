/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import java.util.HashMap;

/**
 * An object that carries named values beside its fields.
 */
public abstract class DynamicObject {
    private HashMap<String, Object> dynamicProperties = new HashMap<>();

    public HashMap<String, Object> getDynamicProperties() {
        return dynamicProperties;
    }

    public void setDynamicProperties(HashMap<String, Object> value) {
        dynamicProperties = value == null ? new HashMap<>() : value;
    }
    public long o;
    public Object k;
    public String p() { return null; }
    public FrameBuffer[] t() { return null; }
    public Object v() { return null; }
}
