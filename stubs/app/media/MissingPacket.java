/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/**
 * A packet that the jitter buffer waits for: its sequence number, when a NACK last asked for it (-1: never)
 * and how many did.
 */
public class MissingPacket {
    public long sequenceNumber;
    public long lastNackTime = -1L;
    public int nackCount;

    public MissingPacket(long sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }
}
