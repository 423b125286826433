/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import fm.liveswitch.IAction2;

/**
 * Writes the set fields of codec stats as JSON into the map it is given.
 */
public class CodecStatsPropertyWriter implements IAction2 {
    @Override
    public void invoke(Object value, Object fields) {
        CodecStats codec = (CodecStats) value;
        java.util.HashMap<String, String> map = (java.util.HashMap<String, String>) fields;
        if (codec.id != null) map.put("id", JsonUtility.serializeString(codec.id));
        if (codec.mimeType != null) map.put("mimeType", JsonUtility.serializeString(codec.mimeType));
        if (codec.formatParameters != null) map.put("formatParameters", JsonUtility.serializeString(codec.formatParameters));
        if (codec.payloadType != null && codec.payloadType.valid) map.put("payloadType", String.valueOf(codec.payloadType.value));
        if (codec.clockRate != null && codec.clockRate.valid) map.put("clockRate", String.valueOf(codec.clockRate.value));
        if (codec.channels != null && codec.channels.valid) map.put("channels", String.valueOf(codec.channels.value));
    }
}
