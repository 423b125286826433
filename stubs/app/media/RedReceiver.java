/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * What the RTP receiver keeps of the RED and FEC packets of a stream, and where it hands their media packets.
 */
public class RedReceiver {
    /** The lock the RTP receiver holds while it works on the lists. */
    public static class Mutex {
        public final ReentrantLock lock = new ReentrantLock();
    }

    public boolean fecOnly;
    public long packetCount;
    public long fecPacketCount;
    public ArrayList<RedPacket> receivedPackets = new ArrayList<>();
    public Mutex mutex = new Mutex();
    public BiCallback callback;
    public CandidatePairUtil fecTracker = new CandidatePairUtil();
    public ArrayList<TlsMessage> unrecoveredPackets = new ArrayList<>();
    public long recoveredCount;

    public RedReceiver(BiCallback callback) {
        this.callback = callback;
    }
}
