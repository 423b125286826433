/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/**
 * Keeps the name and value pairs it is given.
 */
public class Tracker {
    public final java.util.HashMap<String, String> values = new java.util.HashMap<>();

    public void track(String name, String value) {
        values.put(name, value);
    }
}
