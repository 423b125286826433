/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

public class JitterTimeline {
    public Object ssrc;
    public int highestSequenceNumber;
    public long sequenceRolloverCount;
    public Object maximum;
    public Object minimum;
    public Object value;
    public Object value2;
    public Object value3;

    public JitterTimeline(Object maximum, Object minimum, Object value, Object value2, Object value3) {
        this.maximum = maximum;
        this.minimum = minimum;
        this.value = value;
        this.value2 = value2;
        this.value3 = value3;
    }
}
