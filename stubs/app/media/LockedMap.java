/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/** A map whose readers and writers hold its lock. */
public class LockedMap<T1, T2> {
    public Object lock = new Object();
    public final java.util.HashMap<T1, T2> entries = new java.util.HashMap<T1, T2>();
    public final java.util.HashMap<T1, T2> map = entries;

    public boolean containsKey(T1 key) {
        return entries.containsKey(key);
    }
}
