/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import fm.liveswitch.MediaFrame;

public class NackBuffer<T1, T2, T3, T4> {
    public Object retryInterval;
    public long maxPendingCount;
    public MediaFrame[] frames;
    public Object highestSequenceNumber;
    public String text;
    public Object value;
    public Func2<Integer,Object[]> func2;

    public NackBuffer(String text, Object value, Func2<Integer,Object[]> func2) {
        this.text = text;
        this.value = value;
        this.func2 = func2;
    }
}
