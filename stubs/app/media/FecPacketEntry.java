/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/**
 * A packet that an FEC packet protects: its sequence number, and the packet once it is held.
 */
public class FecPacketEntry extends ExtendedStats {
    public int sequenceNumber;
    public PacketBuffer packet;

    /** Also the two bytes that CandidatePairUtil.compare orders packets by. */
    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
        BitOps.writeUInt16(sequenceNumber, false, buffer, 0);
    }
}
