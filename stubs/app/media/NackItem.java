/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/**
 * One item of a NACK: a lost packet's id and the following packets, by their distance from it, that are lost too.
 */
public class NackItem {
    public int packetId;
    public int lostMask;

    public void setPacketId(int packetId) { this.packetId = packetId; }

    /** Marks the packet distance places after packetId (1 to 16) as lost or not. */
    public void setLost(int distance, boolean lost) {
        if (lost) {
            lostMask |= 1 << (distance - 1);
        } else {
            lostMask &= ~(1 << (distance - 1));
        }
    }
}
