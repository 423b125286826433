/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

public class ConnectionUpdate {
    public FitLayout desired;
    public FitLayout existing;
    public String name;
    public String id;
    public String value;
    public String tag;
    public String type;
    public String label;
    public String[] ids;
    public String key;
    public String extra;

    public ConnectionUpdate(FitLayout desired, FitLayout existing, String name, String id, String value, String tag, String type, String label, String[] ids, String key, String extra) {
        this.desired = desired;
        this.existing = existing;
        this.name = name;
        this.id = id;
        this.value = value;
        this.tag = tag;
        this.type = type;
        this.label = label;
        this.ids = ids;
        this.key = key;
        this.extra = extra;
    }
}
