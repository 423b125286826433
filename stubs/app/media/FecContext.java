/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import java.util.ArrayList;

/**
 * An FEC packet that the FEC receiver holds: its bytes, source, sequence number and the packets it protects.
 */
public class FecContext extends ExtendedStats {
    public ArrayList<FecPacketEntry> protectedPackets = new ArrayList<>();
    public PacketBuffer packet;
    public long ssrc;
    public int sequenceNumber;

    /** Also the two bytes that CandidatePairUtil.compare orders packets by. */
    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
        BitOps.writeUInt16(sequenceNumber, false, buffer, 0);
    }
}
