/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/** The base of a candidate pair's report: its type, read from the report's JSON. */
public class UpstreamInfo {
    public String type;

    /** The current value is the one reported. */
    public static CounterValue mergeCounterValue(long current, long previous) {
        return new CounterValue(current);
    }

    public static BoolFlag mergeBoolFlag(boolean current, boolean previous) {
        return new BoolFlag(current);
    }

    public void parseField(String name, String valueJson) {
        if ("type".equals(name)) {
            type = JsonUtility.deserializeString(valueJson);
        }
    }
}
