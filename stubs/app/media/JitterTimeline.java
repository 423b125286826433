/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/**
 * The RTP receiver's jitter buffer settings and the sequence numbers it has seen: the highest (-1 before the
 * first) and how often they wrapped.
 */
public class JitterTimeline {
    public long ssrc;
    public int highestSequenceNumber = -1;
    public long sequenceRolloverCount;
    public int maximum;
    public int minimum;
    public int initial;
    public int minimumWidth;
    public int initialWidth;

    public JitterTimeline(int maximum, int minimum, int initial, int minimumWidth, int initialWidth) {
        this.maximum = maximum;
        this.minimum = minimum;
        this.initial = initial;
        this.minimumWidth = minimumWidth;
        this.initialWidth = initialWidth;
    }
}
