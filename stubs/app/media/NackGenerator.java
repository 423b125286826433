/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/**
 * The delay of each frame against the one before: the time between their arrivals less the time between
 * their timestamps.
 */
public class NackGenerator {
    public int clockRate;
    public long lastTimestamp = -1L;
    public long lastSystemTimestamp = -1L;

    public NackGenerator(int clockRate) {
        this.clockRate = clockRate;
    }

    /** The frame's delay against the previous frame in milliseconds; 0 for the first. */
    public long update(long timestamp, long systemTimestamp) {
        long delay = 0L;
        if (lastTimestamp != -1L) {
            delay = (systemTimestamp - lastSystemTimestamp) / 10000 - (timestamp - lastTimestamp) * 1000 / clockRate;
        }
        lastTimestamp = timestamp;
        lastSystemTimestamp = systemTimestamp;
        return delay;
    }
}
