/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import java.util.ArrayList;
import java.util.HashMap;

public class RedReceiver {
    public Action2 value;
    public boolean fecOnly;
    public long packetCount;
    public long fecPacketCount;
    public ArrayList<RedPacket> receivedPackets;
    public Object mutex;
    public Object callback;
    public CandidatePairUtil fecTracker;
    public ArrayList<TlsMessage> unrecoveredPackets;
    public long recoveredCount;

    public RedReceiver(Action2 value) {
        this.value = value;
    }
}
