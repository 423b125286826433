/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/**
 * The last values in a ring (the frame intervals of a stream), their sum, count and average.
 */
public class RateWindow {
    public int index;
    public long sum;
    public int[] values;
    public int count;
    public int average;

    public RateWindow(int size) {
        this.values = new int[size];
    }
}
