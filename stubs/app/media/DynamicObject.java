/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import java.util.HashMap;

/**
 * An object that carries named values beside its fields.
 */
public abstract class DynamicObject {
    private HashMap<String, Object> dynamicProperties = new HashMap<>();

    public HashMap<String, Object> getDynamicProperties() {
        return dynamicProperties;
    }

    public void setDynamicProperties(HashMap<String, Object> value) {
        dynamicProperties = value == null ? new HashMap<>() : value;
    }

    /*
     * A media frame's members that the RTP receiver calls by renamed names and that MediaFrame holds
     * under no name of the same meaning: j_4 the RTP timestamp, h the RTP sequence number, l the
     * synchronization source, b the contributing sources, e, i and g the stream's mid, rtp stream id and
     * repaired rtp stream id, f and p the times the frame came in, n its timestamp in ticks.
     */
    public long j_4;
    public int h;
    public long l;
    public long[] b;
    public String e;
    public String i;
    public String g;
    public long f;
    public long n;
    public long p;

    /** Called before a frame is queued for playout; the buffers here are not pooled, so nothing is kept. */
    public void w() {
    }
}
