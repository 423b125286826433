/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import fm.liveswitch.IAction1;
import fm.liveswitch.ILog;
import fm.liveswitch.MediaFormat;
import fm.liveswitch.MediaFrame;

import java.util.ArrayList;

/**
 * The frames of a stream without the NACK buffer, put back in order: the frames waiting for a gap to fill,
 * the packets missing, the last frame handed on to the output, and the delay to wait by.
 */
public class JitterBuffer<TFrame extends MediaFrame<TBuffer, TBufferCollection, TFormat, TFrame>, TBuffer extends FormattedBuffer<TFormat, TBuffer>, TBufferCollection extends BufferCollectionBase<TBuffer, TBufferCollection, TFormat>, TFormat extends MediaFormat<TFormat>> {
    public static ILog log = new NamedLog(JitterBuffer.class.getName());

    public int clockRate;
    public IAction1 output;
    public boolean nackEnabled;
    public String streamId;
    public long ssrc;
    public int minimumDelay;
    public long maxDelay;
    public long jitterDelay;
    public long retryInterval;
    public long lastSequenceNumber = -1L;
    public long lastTimestamp = -1L;
    public RtpHeader lastHeader;
    public DataBuffer lastData;
    public long lateCount;
    public long duplicateCount;
    public long lostCount;
    public boolean detectTimestampReset;
    public long timestampsPerPacket = -1L;
    public long packetDuration;
    public long timestampOffset;
    public long resetThreshold = -1L;
    public long resetThresholdMs;
    public ArrayList<TFrame> pendingFrames = new ArrayList<>();
    public ArrayList<MissingPacket> missingPackets = new ArrayList<>();

    public JitterBuffer(int clockRate, IAction1 output) {
        this.clockRate = clockRate;
        this.output = output;
    }

    /** The minimum delay in milliseconds. */
    public void setMinimumDelay(int minimumDelay) {
        this.minimumDelay = minimumDelay;
    }

    /** The delay to wait for a missing packet, in ticks: the minimum delay or the jitter, the larger. */
    public long getDelay() {
        return Math.max(minimumDelay * 10000L, jitterDelay);
    }

    public String getLogScope() {
        return streamId;
    }

    public long getTimestamp(TFrame frame) {
        return frame.timestamp;
    }

    public TFrame getFirstPending() {
        return pendingFrames.isEmpty() ? null : pendingFrames.get(0);
    }

    public TFrame getLastPending() {
        return pendingFrames.isEmpty() ? null : pendingFrames.get(pendingFrames.size() - 1);
    }

    public void removeMissing(long sequenceNumber) {
        for (int i = 0; i < missingPackets.size(); i++) {
            if (missingPackets.get(i).sequenceNumber == sequenceNumber) {
                missingPackets.remove(i);
                return;
            }
        }
    }

    /** Gives up on the packets before the sequence number: the frame with it comes next. */
    public void skipTo(long sequenceNumber) {
        lastSequenceNumber = sequenceNumber - 1;
    }

    /** Hands the frame on to the output as the last one, and no longer waits with it. */
    public void release(TFrame frame) {
        pendingFrames.remove(frame);
        lastSequenceNumber = frame.sequence;
        lastTimestamp = getTimestamp(frame);
        lastHeader = frame.getBuffer().getRtpHeader();
        lastData = frame.getBuffer().getBuffer();
        output.invoke(frame);
    }

    /** Hands on the first waiting frame if it is the next one; tells whether it did. */
    public boolean releaseNext() {
        TFrame frame = getFirstPending();
        if (frame == null || frame.sequence != lastSequenceNumber + 1) {
            return false;
        }
        release(frame);
        return true;
    }
}
