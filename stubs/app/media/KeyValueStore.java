/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import java.util.LinkedHashMap;

/** Named values, each kept as its JSON text. */
public class KeyValueStore {
    public final LinkedHashMap<String, String> entries = new LinkedHashMap<>();

    public void set(String key, Object valueJson, boolean validate) {
        setValueJson(key, (String) valueJson, validate);
    }

    public void setValueJson(String key, String valueJson, boolean validate) {
        if (valueJson == null) {
            entries.remove(key);
        } else {
            entries.put(key, valueJson);
        }
    }

    public String getValueJson(String key) {
        return entries.get(key);
    }

    public String getValue(String key) {
        return getValueJson(key);
    }
}
