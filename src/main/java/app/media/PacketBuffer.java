package app.media;

import fm.liveswitch.ILog;

public class PacketBuffer {
    public byte[] data;
    public int length;

    public PacketBuffer() {
        this.length = 0;
        ILog log = CandidatePairUtil.log;
        // Each instance allocates its own 1500-byte array, and the length starts at zero.
        this.data = new byte[1500];
    }
}
