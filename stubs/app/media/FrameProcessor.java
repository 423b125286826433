/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

public class FrameProcessor<T1, T2, T3, T4> {
    public int intValue;
    public Action1 value;
    public int delay;
    public long lastTimestamp;
    public Object lock = new Object();
    public Object startTime;
    public Object clock = new Object();
    public Object firstTimestamp;
    public FrameQueue queue;
    public Object clockRate;
    public long lastSequenceNumber;
    public Object callback;

    public FrameProcessor(int intValue, Action1 value) {
        this.intValue = intValue;
        this.value = value;
    }
}
