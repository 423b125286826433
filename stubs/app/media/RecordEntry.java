/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import java.util.ArrayList;

/** A record of a Bayeux message: a key and its value's JSON text. */
public class RecordEntry {
    public String key;
    public Object value;
    public boolean trackChanges = true;

    public static RecordEntry[] fromJsonArray(String json) {
        ArrayList<RecordEntry> records = JsonUtility.deserializeObjectArray(json, new Transform() {
            @Override
            public Object invoke(Object item) {
                return JsonUtility.deserializeObject((String) item, new Supplier() {
                    @Override
                    public Object invoke() {
                        return new RecordEntry();
                    }
                }, new KeyValueParser());
            }
        });
        return records == null ? null : records.toArray(new RecordEntry[0]);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
