/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import fm.liveswitch.IAction1;
import fm.liveswitch.MediaFrame;

/**
 * The frames of a stream with NACKs on, in slots by their sequence numbers, handed on in order.
 */
public class NackBuffer<TFrame, TBuffer, TBufferCollection, TFormat> {
    public String name;
    public MediaFrame[] frames;
    public long highestSequenceNumber = -1L;
    public long nextSequenceNumber = -1L;
    public int retryInterval;
    public long maxPendingCount;
    public Func2<Integer, TFrame[]> lowBandwidthFilter;

    public NackBuffer(String name, int bufferLength, Func2<Integer, TFrame[]> lowBandwidthFilter) {
        this.name = name;
        this.frames = new MediaFrame[bufferLength];
        this.maxPendingCount = bufferLength;
        this.lowBandwidthFilter = lowBandwidthFilter;
    }

    /**
     * Hands the next frame in order, from sequenceNumber on, to frameCallback, if it is held; tells whether it
     * handed one on.
     */
    public boolean process(long sequenceNumber, int rawSequenceNumber, long timestamp, long systemTimestamp, IAction1 frameCallback, IAction1 lossCallback) {
        if (nextSequenceNumber < sequenceNumber) {
            nextSequenceNumber = sequenceNumber;
        }
        int slot = (int) (nextSequenceNumber % frames.length);
        MediaFrame frame = frames[slot];
        if (frame == null || frame.getBuffer().getSequenceNumber() != nextSequenceNumber) {
            return false;
        }
        frames[slot] = null;
        nextSequenceNumber++;
        frameCallback.invoke(frame);
        return true;
    }
}
