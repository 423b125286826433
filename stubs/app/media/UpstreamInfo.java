/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

public class UpstreamInfo {
    public static Object mergeCounterValue(Object counter, Object value) { return null; }
    public static Object mergeBoolFlag(Object nominated, Object value) { return null; }
    public Object type;
    public void parseField(String aName, String aValue) {}
}
