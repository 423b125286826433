/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import fm.liveswitch.IAction1;

/**
 * Holds frames back for playout and hands them to its callback in order: the queue, the clock it plays
 * out by, the delay, and the last frame it handed on (-1: none yet).
 */
public class FrameProcessor<TFrame, TBuffer, TBufferCollection, TFormat> {
    public int clockRate;
    public IAction1<TFrame> callback;
    public int delay;
    public long lastTimestamp = -1L;
    public long lastSequenceNumber = -1L;
    public Object lock = new Object();
    public long startTime = -1L;
    public long firstTimestamp;
    public ResultFunction<Long> clock = Clock::getTimestamp;
    public FrameQueue queue = new FrameQueue();

    public FrameProcessor(int clockRate, IAction1<TFrame> callback) {
        this.clockRate = clockRate;
        this.callback = callback;
    }
}
