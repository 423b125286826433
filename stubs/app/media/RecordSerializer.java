/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import fm.liveswitch.IAction2;

import java.util.HashMap;

public class RecordSerializer implements IAction2 {
    @Override
    public void invoke(Object record, Object fields) {
        RecordEntry entry = (RecordEntry) record;
        HashMap<String, String> map = (HashMap<String, String>) fields;
        map.put("key", JsonUtility.serializeString(entry.key));
        map.put("value", entry.value == null ? "null" : (String) entry.value);
    }
}
