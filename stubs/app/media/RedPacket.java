/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/**
 * A block of a RED packet: a media or FEC packet, its source and sequence number.
 */
public class RedPacket {
    public PacketBuffer packet;
    public boolean isFec;
    public long ssrc;
    public int sequenceNumber;

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }
}
