/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/**
 * Takes the fields of codec stats that the JSON reader hands it.
 */
public class CodecStatsPropertyReader implements Action32 {
    @Override
    public void invoke(Object target, Object name, Object valueJson) {
        CodecStats codec = (CodecStats) target;
        String json = (String) valueJson;
        switch ((String) name) {
            case "id": codec.id = JsonUtility.deserializeString(json); break;
            case "mimeType": codec.mimeType = JsonUtility.deserializeString(json); break;
            case "formatParameters": codec.formatParameters = JsonUtility.deserializeString(json); break;
            case "payloadType": codec.payloadType = StatsConverter.parseNumeric(json); break;
            case "clockRate": codec.clockRate = StatsConverter.parseNumeric(json); break;
            case "channels": codec.channels = StatsConverter.parseNumeric(json); break;
            default: break;
        }
    }
}
