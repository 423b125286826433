/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/**
 * A media packet that the FEC receiver holds, as it came in or as it was recovered, by its sequence number.
 */
public class TlsMessage extends ExtendedStats {
    public int sequenceNumber;
    public PacketBuffer packet;
    public boolean delivered;
    public byte[] lengthRecovery = new byte[2];

    /** Also the two bytes that CandidatePairUtil.compare orders packets by. */
    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
        BitOps.writeUInt16(sequenceNumber, false, buffer, 0);
    }
}
